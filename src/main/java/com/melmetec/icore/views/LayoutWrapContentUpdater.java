package com.melmetec.icore.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a wrap_content layout fit its content again after views were added to or removed from it:
 * every view of the subtree is marked for a new measure pass.
 */
public final class LayoutWrapContentUpdater {

    private LayoutWrapContentUpdater() {
    }

    public static void wrapContentAgain(ViewGroup subTreeRoot) {
        for (int i = 0; i < subTreeRoot.getChildCount(); i++) {
            View child = subTreeRoot.getChildAt(i);
            if (child instanceof ViewGroup) {
                wrapContentAgain((ViewGroup) child);
            } else {
                child.forceLayout();
            }
        }
        subTreeRoot.forceLayout();
        subTreeRoot.requestLayout();
    }
}
