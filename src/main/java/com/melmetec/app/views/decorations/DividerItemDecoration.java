package com.melmetec.app.views.decorations;

import android.content.Context;

/**
 * A divider line between the rows of a vertical list, in the theme's list divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
