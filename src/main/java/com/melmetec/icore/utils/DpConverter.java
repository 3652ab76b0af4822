package com.melmetec.icore.utils;

import android.content.Context;

/**
 * Converts between density-independent pixels and pixels of the screen.
 */
public final class DpConverter {

    private DpConverter() {
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
