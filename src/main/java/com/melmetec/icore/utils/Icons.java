/*
 * Builds Material-font icon drawables with fixed sizes and colors for the UI. Most helpers start
 * from createSimpleIcon, a 24dp icon tinted with colorSuccess, then chain colorRes to replace that
 * tint. The settings icon and the image placeholder are built directly at 40dp and 80dp in the
 * hint color.
 */
package com.melmetec.icore.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.i_retail.i_core.R;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

public class Icons {

    /**
     * Public and mutable: createPlusIcon and createMinusIcon read these at every call, so
     * reassigning them changes icons created afterwards but not ones already built.
     */
    public static int plusColorRes  = R.color.md_green_A700;
    public static int minusColorRes = R.color.md_red_A700;

    public static IconicsDrawable createSimpleIcon(Context ctx, IIcon icon) {
        return new IconicsDrawable(ctx).icon(icon)
                .sizeDp(24)
                .color(ContextCompat.getColor(ctx, R.color.colorSuccess));
    }

    public static IconicsDrawable createSettingsIcon(Context ctx, IIcon icon) {
        return new IconicsDrawable(ctx).icon(icon)
                .sizeDp(40)
                .colorRes(R.color.textColorHint);
    }

    public static IconicsDrawable createLikeIcon(Context ctx) {
        // Outline heart in the hint color; createLikedIcon gives the filled heart in the accent
        // color, so the pair can be swapped to show the liked state.
        return createSimpleIcon(ctx, GoogleMaterial.Icon.gmd_favorite_border).colorRes(R.color.textColorHint);
    }
    public static IconicsDrawable createLikedIcon(Context ctx) {
        return createSimpleIcon(ctx, GoogleMaterial.Icon.gmd_favorite).colorRes(R.color.colorAccent);
    }

    public static IconicsDrawable createPlusIcon(Context ctx) {
        return createSimpleIcon(ctx, GoogleMaterial.Icon.gmd_add_circle_outline).colorRes(plusColorRes);
    }
    public static IconicsDrawable createMinusIcon(Context ctx) {
        return createSimpleIcon(ctx, GoogleMaterial.Icon.gmd_remove_circle_outline).colorRes(minusColorRes);
    }

    public static IconicsDrawable createFilterIcon(Context ctx) {
        // Keeps the colorSuccess tint set by createSimpleIcon.
        return createSimpleIcon(ctx, GoogleMaterial.Icon.gmd_filter_list);
    }


    public static IconicsDrawable createDefaultImageIcon(Context ctx) {
        return new IconicsDrawable(ctx).icon(GoogleMaterial.Icon.gmd_image)
                .sizeDp(80)
                .colorRes(R.color.textColorHint);
    }
}
