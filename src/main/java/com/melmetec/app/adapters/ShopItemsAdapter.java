/*
 * Feeds a RecyclerView with one list holding shop offers and payout services, each group under its
 * own divider row. update flattens the two input lists into the inherited items list.
 * onCreateViewHolder and onBindViewHolder pick the holder by the item's type: offers and services
 * go to the inner holders, and any other type goes to the base adapter. The holders read the
 * adapter's listener fields and its canRemoveItem and canItemLike flags when a row is clicked or
 * bound, so a changed flag shows on a row only after that row is bound again. Remove clicks report
 * the item and its position to onRemoveListener, which can then call remove.
 */
package com.melmetec.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.OnActionListener;
import com.melmetec.icore.adapters.DivideredAdapter;
import com.melmetec.icore.adapters.OnClickListener;
import com.melmetec.icore.adapters.SwipeLayoutAdapter;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.RemovableSwipeLayout;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ShopItemsAdapter extends SwipeLayoutAdapter<ShopItemsAdapter.ShopItem> {

    private Context context;

    private OnActionListener<ShopOffer> onShopOfferActionListener;
    private OnClickListener<ShopOffer> onShopOfferClickListener;
    private OnItemRemoveListener onRemoveListener;

    /**
     * Created empty in the constructor; recycleBitmaps frees each non-null bitmap in it.
     */
    private Map<Integer, Bitmap> serviceImages;
    private OnServiceLikeListener onServiceLikeListener;
    /**
     * Read in both holders' bind methods to turn swiping on or off for each row.
     */
    private boolean canRemoveItem;
    private OnClickListener<PayoutService> onPayoutServiceClickListener;
    /**
     * Read in ShopServiceViewHolder.bind: when false, the like button is set INVISIBLE, which
     * keeps its space in the row.
     */
    private boolean canItemLike;

    ShopItemsAdapter(Context context) {
        // Starts with no offers and no services, so items is empty and no divider is added.
        this(context, Collections.emptyList(), Collections.emptyList());
    }

    ShopItemsAdapter(Context context, List<ShopOffer> shopOffers, List<PayoutService> shopServices) {
        this.context = context;
        // update fills items and calls notifyDataSetChanged; both lists must be non-null because
        // update calls size() on each.
        update(shopOffers, shopServices);
        serviceImages = new HashMap<>();
    }

    public void setOnServiceLikeListener(OnServiceLikeListener onServiceLikeListener) {
        this.onServiceLikeListener = onServiceLikeListener;
    }

    public void setCanRemoveItem(boolean canRemoveItem) {
        this.canRemoveItem = canRemoveItem;
    }

    public void setCanItemLike(boolean canItemLike) {
        this.canItemLike = canItemLike;
    }

    /**
     * Frees each non-null bitmap in serviceImages without removing the map entries.
     */
    public void recycleBitmaps() {
        for (Map.Entry<Integer, Bitmap> e : serviceImages.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().recycle();
            }
        }
    }

    /**
     * Replaces items wholesale and redraws every row. The order is: offer divider, offers in input
     * order, service divider, then services in input order; a section with no elements gets no
     * divider. For example, 2 offers and 3 services give a capacity of 2+3+1+1 = 7, with the offer
     * divider at 0, offers at 1–2, the service divider at 3 and services at 4–6.
     */
    public void update(List<ShopOffer> shopOffers, List<PayoutService> payoutServices) {
         int size = shopOffers.size() + payoutServices.size();

        // one extra slot for each section divider
        if (shopOffers.size() > 0) size++;
        if (payoutServices.size() > 0) size++;

        items = new ArrayList<>(size);

        if (shopOffers.size() > 0) {
            items.add(new ShopItem(context.getString(R.string.shop_offer_divider)));
            // Maps each offer to a ShopItem synchronously and keeps the input order;
            // toBlocking().first() returns the single list that toList emits.
            items.addAll(Observable.from(shopOffers)
                    .map(shopOffer -> new ShopItem(shopOffer))
                    .toList().toBlocking().first());
        }

        if (payoutServices.size() > 0) {
            items.add(new ShopItem(context.getString(R.string.shop_service_divider)));
            items.addAll(Observable.from(payoutServices)
                    .map(payoutService -> new ShopItem(payoutService))
                    .toList().toBlocking().first());
        }

        notifyDataSetChanged();
    }

    public void setOnShopOfferClickListener(OnClickListener<ShopOffer> onShopOfferClickListener) {
        this.onShopOfferClickListener = onShopOfferClickListener;
    }

    public void setOnShopOfferActionListener(OnActionListener<ShopOffer> onShopOfferActionListener) {
        this.onShopOfferActionListener = onShopOfferActionListener;
    }

    public void setOnRemoveListener(OnItemRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public void setOnPayoutServiceClickListener(OnClickListener<PayoutService> onPayoutServiceClickListener) {
        this.onPayoutServiceClickListener = onPayoutServiceClickListener;
    }

    /**
     * Removes one row and animates only that change. It does not touch the dividers, so removing
     * the last item of a section leaves that section's divider in place.
     */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Offer and service types get the inner holders, whose item views come from
     * RemovableSwipeLayout.createFromRes; every other view type is handed to the base adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ShopItem.SHOP_OFFER_ITEM: {
                holder = createShopOfferViewHolder(parent.getContext());
                break;
            }
            case ShopItem.SHOP_SERVICE_ITEM: {
                holder = createShopServiceViewHolder(parent.getContext());
                break;
            }
            default: {
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each offer or service row is bound by its holder and then registered at its position
        // with the inherited swipeItemManger. The casts rely on onCreateViewHolder having made the
        // holder for the same view type.
        switch (getItemViewType(position)) {
            case ShopItem.SHOP_OFFER_ITEM: {
                ((ShopOfferViewHolder) holder).bindData(items.get(position).getShopOffer());
                swipeItemManger.bindView(holder.itemView, position);
                break;
            }
            case ShopItem.SHOP_SERVICE_ITEM: {
                ((ShopServiceViewHolder) holder).bind(items.get(position).getPayoutService());
                swipeItemManger.bindView(holder.itemView, position);
                break;
            }
            default: {
                super.onBindViewHolder(holder, position);
                break;
            }
        }
    }

    private ShopOfferViewHolder createShopOfferViewHolder(Context context) {
        return new ShopOfferViewHolder(RemovableSwipeLayout.createFromRes(context, R.layout.shop_offer));
    }

    private ShopServiceViewHolder createShopServiceViewHolder(Context context) {
        return new ShopServiceViewHolder(RemovableSwipeLayout.createFromRes(context, R.layout.service));
    }

    /**
     * One row of the list: a divider built from a label, or an offer or a service, with setType
     * recording which. On an offer row getPayoutService returns null, and on a service row
     * getShopOffer returns null.
     */
    public static class ShopItem extends DivideredAdapter.DivideredItem {

        /**
         * Type codes set by the constructors below and switched on in onCreateViewHolder and
         * onBindViewHolder.
         */
        public static final int SHOP_OFFER_ITEM = 1;
        public static final int SHOP_SERVICE_ITEM = 2;

        private ShopOffer shopOffer;
        private PayoutService payoutService;

        public ShopItem(String divider) {
            super(divider);
        }

        public ShopItem(ShopOffer shopOffer) {
            setType(SHOP_OFFER_ITEM);
            this.shopOffer = shopOffer;
        }

        public ShopItem(PayoutService payoutService) {
            setType(SHOP_SERVICE_ITEM);
            this.payoutService = payoutService;
        }

        public ShopOffer getShopOffer() {
            return shopOffer;
        }

        public PayoutService getPayoutService() {
            return payoutService;
        }
    }

    /**
     * Receives the ShopItem and its adapter position when a row's remove view is clicked. The
     * adapter does not drop the row by itself; the listener can call remove(position).
     */
    public interface OnItemRemoveListener {
        void onRemove(ShopItem shopItem, int position);
    }

    public interface OnServiceLikeListener {
        void onLike(PayoutService payoutService);
    }

    /**
     * Adds the remove click, the swipe toggle and listener forwarding to the shared offer holder;
     * an action or click is dropped while its listener is null.
     */
    public class ShopOfferViewHolder extends com.melmetec.app.viewholders.ShopOfferViewHolder {

        public ShopOfferViewHolder(View itemView) {
            super(itemView);
            // The position is read at click time rather than bind time, so it stays correct after
            // earlier rows are inserted or removed. NO_POSITION, returned while the holder has no
            // adapter position, is ignored.
            itemView.findViewById(R.id.remove).setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (onRemoveListener != null && position != RecyclerView.NO_POSITION) {
                    onRemoveListener.onRemove(items.get(position), position);
                }
            });
        }

        /**
         * After the base binding, enables swiping only when canRemoveItem is set; the cast expects
         * the item view made in createShopOfferViewHolder.
         */
        @Override
        public void bindData(@NonNull ShopOffer shopOffer) {
            super.bindData(shopOffer);
            ((RemovableSwipeLayout) itemView).setSwipeEnabled(canRemoveItem);
        }

        @Override
        public void onAction(int id, ShopOffer shopOffer) {
            if (onShopOfferActionListener != null) {
                onShopOfferActionListener.call(id, shopOffer);
            }
        }

        @Override
        public void onClick(ShopOffer shopOffer) {
            if (onShopOfferClickListener != null) {
                onShopOfferClickListener.onClick(shopOffer);
            }
        }
    }

    /**
     * Row for one payout service. It shows the service's localized name, icon and like state,
     * forwards clicks on the row and on the like button, and reports remove clicks the same way
     * offer rows do.
     */
    public class ShopServiceViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title) TextView title;
        @Bind(R.id.image) ImageView image;
        @Bind(R.id.service) View serviceView;
        @Bind(R.id.like) ImageButton like;

        private Drawable defaultImage;
        private Drawable likeIcon;
        private Drawable likedIcon;

        /**
         * Local like state: each like click flips it, and bind resets it from the service.
         */
        private boolean liked;
        /**
         * The service last bound; the click handlers read it, so they pass null until bind has
         * run.
         */
        private PayoutService payoutService;

        public ShopServiceViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields before the listeners below use serviceView and like.
            ButterKnife.bind(this, itemView);

            this.likeIcon = Icons.createLikeIcon(itemView.getContext());
            this.likedIcon = Icons.createLikedIcon(itemView.getContext());

            itemView.findViewById(R.id.remove).setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (onRemoveListener != null && position != RecyclerView.NO_POSITION) {
                    onRemoveListener.onRemove(items.get(position), position);
                }
            });

            // Grey 40dp image icon, shown when a service has no icon or Picasso fails to load it.
            defaultImage = new IconicsDrawable(itemView.getContext())
                    .icon(GoogleMaterial.Icon.gmd_image).sizeDp(40)
                    .colorRes(R.color.textColorHint);

            serviceView.setOnClickListener(v -> {
                if (onPayoutServiceClickListener != null) {
                    onPayoutServiceClickListener.onClick(payoutService);
                }
            });

            // The listener is told before the local flag flips. bind takes the icon from
            // payoutService.isLike(), so the toggled icon survives a rebind only if the listener
            // or the model changes that value.
            like.setOnClickListener(v -> {
                if (onServiceLikeListener != null) {
                    onServiceLikeListener.onLike(payoutService);
                }
                liked = !liked;
                like.setImageDrawable(liked ? likedIcon : likeIcon);
            });
        }

        public void bind(PayoutService payoutService) {
            this.payoutService = payoutService;
            liked = payoutService.isLike();

            title.setText(App.getInstance().getRepository().getLocalizableString(payoutService.getName()));

            // With an icon, Picasso loads it and shows defaultImage on error. Without one, any
            // load still pending for this reused ImageView is cancelled first, so it cannot
            // replace the default image later.
            if (payoutService.getIcon() != null) {
                Picasso.with(itemView.getContext())
                        .load(payoutService.getIcon())
                        .error(defaultImage)
                        .into(image);
            } else {
                Picasso.with(itemView.getContext()).cancelRequest(image);
                image.setImageDrawable(defaultImage);
            }

            // INVISIBLE rather than GONE keeps the button's space, so the row lays out the same
            // whether or not liking is allowed.
            like.setVisibility(canItemLike ? View.VISIBLE : View.INVISIBLE);
            like.setImageDrawable(payoutService.isLike() ? likedIcon : likeIcon);

            ((RemovableSwipeLayout) itemView).setSwipeEnabled(canRemoveItem);
        }
    }
}
