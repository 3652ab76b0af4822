/*
 * Builds a swipeable row that reveals a red delete button under the given content. createFromRes
 * wraps the inflated layout in a container painted with the theme's window background and inflates
 * the remove view beside it. It then binds that view to the left drag edge in LayDown mode, so the
 * content slides off a fixed button beneath.
 */
package com.melmetec.icore.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daimajia.swipe.SwipeLayout;
import com.i_retail.i_core.R;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

@Deprecated
public class RemovableSwipeLayout extends SwipeLayout {

    public RemovableSwipeLayout(Context context) {
        super(context);
    }

    @IdRes
    public static final int ROW_ID = 111102222;

    public static RemovableSwipeLayout createFromRes(Context ctx, @LayoutRes int res) {
        LayoutInflater inflater = LayoutInflater.from(ctx);

        RemovableSwipeLayout v = new RemovableSwipeLayout(ctx);
        // Every row built here gets the same fixed id.
        v.setId(ROW_ID);
        v.setRightSwipeEnabled(false);

        LinearLayout centralView = new LinearLayout(ctx);

        TypedValue typedValue = new TypedValue();
        // windowBackground may resolve to a color or to a drawable resource; either way the
        // content gets an opaque background that covers the delete view beneath it.
        ctx.getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);

        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            int color = typedValue.data;
            centralView.setBackgroundColor(color);
        } else {
            Drawable backgroundDrawable = ContextCompat.getDrawable(ctx, typedValue.resourceId);
            centralView.setBackground(backgroundDrawable);
        }

        // Inflated with v as parent only to get layout params; it is attached explicitly below.
        RelativeLayout bottom = (RelativeLayout) inflater.inflate(R.layout.remove_bottom_view, v, false);

        ImageButton removeButton = (ImageButton) bottom.findViewById(R.id.remove);
        removeButton.setImageDrawable(
                new IconicsDrawable(ctx, GoogleMaterial.Icon.gmd_delete)
                        .sizeDp(32)
                        .colorRes(R.color.red)
        );

        View central = inflater.inflate(res, v, false);

        centralView.addView(central, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // SwipeLayout treats the last child as the surface, so the bottom view must be added
        // before the content container.
        v.addView(bottom);
        v.addView(centralView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // LayDown keeps the delete view in place while the surface slides over it.
        v.setShowMode(ShowMode.LayDown);
        v.addDrag(DragEdge.Left, bottom);
        v.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        return v;
    }
}
