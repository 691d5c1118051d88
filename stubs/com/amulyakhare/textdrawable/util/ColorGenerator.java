// Part of the stand-in for TextDrawable: picks a colour from a palette.
package com.amulyakhare.textdrawable.util;

import java.util.Random;

public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC, 0xFF7986CB, 0xFFA1887F});

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
