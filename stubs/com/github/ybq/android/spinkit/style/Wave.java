// Stand-in for Android-SpinKit's Wave (not served here): a row of bars that rise and fall in turn.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class Wave extends Drawable implements Animatable, Runnable {
    private static final int BARS = 5;
    private static final long PERIOD = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public Wave() {
        // The colour is fixed, and this stub has no setColor, which the library's Wave offers for
        // its bars.
        paint.setColor(0xFF607D8B);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float width = b.width() / (BARS * 2f - 1);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            double phase = ((now + i * PERIOD / 10) % PERIOD) / (double) PERIOD;
            float scale = (float) (0.4 + 0.6 * Math.abs(Math.sin(phase * Math.PI)));
            float half = b.height() * scale / 2;
            float left = b.left + i * 2 * width;
            canvas.drawRect(left, b.exactCenterY() - half, left + width, b.exactCenterY() + half, paint);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            run();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** One frame: redraw, then come back in 16 ms while running. */
    @Override
    public void run() {
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
