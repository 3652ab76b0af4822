package com.melmetec.app.views.decorations;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space to the left and right of each item of a horizontal list, so neighbours stand apart by
 * twice the space and the ends keep one space from the edges.
 */
public class LeftRightHorizontalSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public LeftRightHorizontalSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
