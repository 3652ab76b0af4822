package com.melmetec.icore.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of the screen.
 */
public final class DpConverter {

    private DpConverter() {
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
