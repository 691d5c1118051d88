// Stand-in for TextDrawable (not served here): the text on a rectangle of a colour, with a darker
// border of the given width.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {
    private final String text;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderWidth;

    private TextDrawable(String text, int color, int borderWidth) {
        this.text = text;
        this.borderWidth = borderWidth;
        fill.setColor(color);
        border.setColor(Color.rgb((int) (Color.red(color) * 0.8f), (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f)));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(borderWidth);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawRect(b, fill);
        if (borderWidth > 0) {
            canvas.drawRect(b.left + borderWidth / 2f, b.top + borderWidth / 2f, b.right - borderWidth / 2f, b.bottom - borderWidth / 2f, border);
        }
        textPaint.setTextSize(Math.min(b.width(), b.height()) / 2f);
        canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public static class Builder implements IBuilder {
        private int borderWidth;

        /**
         * Config calls return the same builder here. The library's config builder also takes text
         * colour, font, font size and bold settings, which this stub lacks.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder withBorder(int thickness) {
            borderWidth = thickness;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /** The only shape of this stand-in. */
        public IBuilder rect() {
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(text, color, borderWidth);
        }
    }
}
