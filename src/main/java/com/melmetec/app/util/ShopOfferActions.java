/*
 * Drives an offer's action bar: a text button that shows either add-to-cart or info, plus a like
 * toggle. This object is the click listener for both buttons. It forwards every click to an
 * optional outside listener, then flips the like state and its icon itself. Icons are built on
 * first use and then cached.
 */
package com.melmetec.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melmetec.app.R;
import com.melmetec.icore.utils.Icons;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

public class ShopOfferActions implements View.OnClickListener {

    /**
     * View ids that an outside listener can compare with the clicked view's id.
     */
    public static final int ACTION_CART = R.id.toCart;
    public static final int ACTION_LIKE = R.id.like;

    private Context context;

    private TextView toCart;
    private Drawable toCartIcon;
    private Drawable infoIcon;

    private ImageButton like;
    private boolean liked;
    private Drawable likeIcon;
    private Drawable likedIcon;

    private View.OnClickListener listener;


    public ShopOfferActions(ViewGroup actions) {
        this(actions, false);
    }

    public ShopOfferActions(ViewGroup actions, boolean liked) {
        context = actions.getContext();
        // context and liked must be set before the views are wired, because wiring them draws the
        // icons.
        this.liked = liked;

        setToCart(((TextView) actions.findViewById(R.id.toCart)));
        setLike(((ImageButton) actions.findViewById(R.id.like)));
    }

    public void setLikeVisible(boolean visible) {
        like.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }

        if (v.getId() == R.id.like) {
            // Only the like button changes state here; cart clicks are left entirely to the
            // outside listener.
            liked ^= true;
            like.setImageDrawable(liked ? getLikedIcon() : getLikeIcon());
        }
    }

    /**
     * Changes the state and the icon without calling the outside listener.
     */
    public void setLike(boolean liked) {
        this.liked = liked;
        like.setImageDrawable(this.liked ? getLikedIcon() : getLikeIcon());
    }

    /**
     * Holds at most one listener: a new call replaces the old one, and null stops forwarding.
     */
    public void setOnClickListner(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * This method and setInfoButton swap the icon and text of the same view, whose click id stays
     * R.id.toCart either way.
     */
    public void setAddToCartButton() {
        toCart.setCompoundDrawables(getToCartIcon(), null, null, null);
        toCart.setText(context.getString(R.string.shop_offer_actions_add_to_cart));
    }

    public void setInfoButton() {
        toCart.setCompoundDrawables(getInfoIcon(), null, null, null);
        toCart.setText(context.getString(R.string.shop_offer_actions_info));
    }

    private void setToCart(TextView toCart) {
        this.toCart = toCart;
        this.toCart.setOnClickListener(this);
        setAddToCartButton();
    }

    private void setLike(ImageButton like) {
        this.like = like;
        this.like.setImageDrawable(liked ? getLikedIcon() : getLikeIcon());
        this.like.setOnClickListener(this);
    }

    private Drawable getToCartIcon() {
        if (toCartIcon == null) {
            toCartIcon = Icons.createSimpleIcon(context, GoogleMaterial.Icon.gmd_add_shopping_cart)
                              .color(toCart.getTextColors());
        }
        return toCartIcon;
    }

    private Drawable getInfoIcon() {
        if (infoIcon == null) {
            infoIcon = Icons.createSimpleIcon(context, GoogleMaterial.Icon.gmd_info_outline)
                       .color(toCart.getTextColors());
        }
        return infoIcon;
    }

    private Drawable getLikeIcon() {
        if (likeIcon == null) {
            likeIcon = Icons.createLikeIcon(context);
        }
        return likeIcon;
    }

    private Drawable getLikedIcon() {
        if (likedIcon == null) {
            likedIcon = Icons.createLikedIcon(context);
        }
        return likedIcon;
    }
}
