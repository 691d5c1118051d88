package com.solmefen.teenfashion.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Blurs the picture with a box of the given radius, across then down, in plain Java.
 */
public class Blur implements Transformation {
    private final int radius;

    public Blur(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] across = new int[w * h];
        blur(pixels, across, w, h, 1, w);
        blur(across, pixels, h, w, w, 1);
        Bitmap output = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        source.recycle();
        return output;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction: lines of length
     * len, step apart inside a line, lineStep apart from line to line.
     */
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int j = Math.max(0, i - radius); j <= Math.min(len - 1, i + radius); j++) {
                    int p = in[start + j * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public String key() {
        return "blur" + radius;
    }
}
