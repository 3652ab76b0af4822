/*
 * Picks tile colours from a fixed ten-entry palette, either by cycling through list positions or
 * at random.
 */
package com.melmetec.app.util;

import android.graphics.Color;

public class CatalogColorer {

    private static final int[] colors = {
            Color.rgb(0x77, 0xd2, 0xc0),
            Color.rgb(0xcc, 0x61, 0x99),
            Color.rgb(0x7b, 0xd4, 0x60),
            Color.rgb(0x71, 0x3d, 0x85),
            Color.rgb(0xf0, 0xcf, 0x4e),
            Color.rgb(0x54, 0x7d, 0xb5),
            Color.rgb(0xcd, 0x84, 0xa1),
            Color.rgb(0x5c, 0xc8, 0x94),
            Color.rgb(0x85, 0x5b, 0xad),
            Color.rgb(0x63, 0x94, 0xcf),
    };


    public static int colorByPosition(int position) {
        // The position must be non-negative. For example, 13 maps to index 3, while a negative
        // value gives a negative index.
        return colors[position % colors.length];
    }

    public static int randomColor() {
        // Values 0 to 999 spread evenly over the ten entries.
        int rand = (int) (Math.random() * 1000);

        return colors[rand % colors.length];
    }
}
