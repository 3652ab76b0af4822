/*
 * Shows a shopping cart as a two-group expandable, swipeable list for a RecyclerView: group 0
 * holds the order's products and group 1 its shop services, each under a header with a count and
 * an expand toggle. update copies an order's lists into the adapter, and the bind methods read
 * those lists by child position. Swiping a child left pins it open to reveal a remove button; the
 * pin is kept as one shared (group, child) pair that the swipe result actions set or clear and
 * that onBindChildViewHolder reads to restore the open offset. Removing an item deletes it from
 * the adapter's list before the removal listener is told.
 */
package com.melmetec.icore.adapters.cart;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableSwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;
import com.i_retail.i_core.R;
import com.melmetec.icore.App;
import com.melmetec.icore.adapters.OnClickListener;
import com.melmetec.icore.adapters.OnRemoveListener;
import com.melmetec.icore.model.catalog.MeasureUnit;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.utils.DiscountUtils;
import com.melmetec.icore.utils.DpConverter;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.expandableitemindicator.ExpandableItemIndicator;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Adapter for the expandable item manager; all expand, collapse and notify calls go through
 * expandableItemManager rather than the adapter's own notify methods, except in update.
 */
@SuppressWarnings({"CheckReturnValue", "WeakerAccess"})
public class CartAdapter extends AbstractExpandableItemAdapter<CartAdapter.HeaderViewHolder, CartAdapter.ProductViewHolder>
    implements ExpandableSwipeableItemAdapter<CartAdapter.HeaderViewHolder, CartAdapter.ProductViewHolder> {

    // View type of both a group and its children; group 0 gets TYPE_PRODUCT and group 1 gets
    // TYPE_SERVICE, and onBindChildViewHolder picks the backing list by this value.
    public static final int TYPE_PRODUCT = 2;
    public static final int TYPE_SERVICE = 3;

    // Looked up by getMeasureUnit to label product quantities.
    private List<MeasureUnit> measureUnits;
    @NonNull private RecyclerViewExpandableItemManager expandableItemManager;

    private OnClickListener<Product> productClickListener;
    private OnClickListener<OrderShopService> serviceClickListener;
    private OnRemoveListener<Product> productRemoveListener;
    private OnRemoveListener<OrderShopService> serviceRemoveListener;

    // Backing lists for groups 0 and 1; they are copies filled by update, so removals here do not
    // change the Order object.
    private List<Product> products = new ArrayList<>();
    private List<OrderShopService> orderShopServices = new ArrayList<>();

    // Group and child position of the one child currently pinned open by a left swipe; (-1, -1)
    // means none, so at most one row is pinned at a time.
    @NonNull private Pair<Integer, Integer> pinnedPositionPair = new Pair<>(-1, -1);

    public CartAdapter(@NonNull RecyclerViewExpandableItemManager expandableItemManager,
                       @NonNull List<MeasureUnit> measureUnits) {
        this.expandableItemManager = expandableItemManager;
        this.measureUnits = measureUnits;
        // Stable ids rely on getGroupId and getChildId giving every row a distinct value.
        setHasStableIds(true);
    }

    // Toggles a group; on expand it also scrolls so the header and roughly one child of
    // childItemHeight pixels are in view.
    private void handleOnClickGroupItemContainerView(int groupPosition, int childItemHeight) {
        if (expandableItemManager.isGroupExpanded(groupPosition)) {
            expandableItemManager.collapseGroup(groupPosition);
        } else {
            expandableItemManager.expandGroup(groupPosition);
            expandableItemManager.scrollToGroup(groupPosition, childItemHeight);
        }
    }

    // Replaces both lists with the order's products and services; a null order leaves both empty,
    // which hides both headers on the next bind.
    public void update(@Nullable Order order) {
        products.clear();
        orderShopServices.clear();
        if (order != null) {
            products.addAll(order.getProducts());
            orderShopServices.addAll(order.getServices());
        }
        notifyDataSetChanged();
    }

    public void setProductRemoveListener(@NonNull OnRemoveListener<Product> productRemoveListener) {
        this.productRemoveListener = productRemoveListener;
    }

    public void setProductClickListener(@NonNull OnClickListener<Product> productClickListener) {
        this.productClickListener = productClickListener;
    }

    public void setServiceClickListener(@NonNull OnClickListener<OrderShopService> serviceClickListener) {
        this.serviceClickListener = serviceClickListener;
    }

    public void setServiceRemoveListener(@NonNull OnRemoveListener<OrderShopService> serviceRemoveListener) {
        this.serviceRemoveListener = serviceRemoveListener;
    }

    @Override
    public int getGroupCount() {
        // Always two groups, even when one list is empty; the empty group's header is hidden in
        // onBindGroupViewHolder instead of being removed.
        return 2;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Any group other than 0 is treated as the services group.
        return groupPosition == 0 ? products.size() : orderShopServices.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs group and child into one id, e.g. group 1, child 3 gives 1000003; ids stay
        // distinct while a group has fewer than a million children.
        return (1000000 * groupPosition) + childPosition;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new HeaderViewHolder(inflater.inflate(R.layout.item_cart_header, parent, false));
    }

    @Override
    public ProductViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Products and services share the item_cart_offer layout; the child view type only decides
        // which bind method fills it.
        return new ProductViewHolder(inflater.inflate(R.layout.item_cart_offer, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, final int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // An empty group keeps its row but hides the header container, and returns before the
        // toggle listener and indicator are set.
        if (groupPosition == 0 && products.isEmpty()) {
            holder.cartHeader.setVisibility(View.GONE);
            return;
        } else if (groupPosition == 1 && orderShopServices.isEmpty()) {
            holder.cartHeader.setVisibility(View.GONE);
            return;
        }

        // Needed because holders are recycled and a previous bind may have hidden the header.
        holder.cartHeader.setVisibility(View.VISIBLE);

        final Context context = holder.itemView.getContext();

        int productsCount = products.size();
        if (groupPosition == 0 && productsCount > 0) {
            holder.bind(context.getString(R.string.shop_offer_divider), productsCount);
        }
        int servicesCount = orderShopServices.size();
        if (groupPosition == 1 && servicesCount > 0) {
            holder.bind(context.getString(R.string.shop_payout_service_divider), servicesCount);
        }

        // The header row itself does not take clicks; only expandToggleItem reacts.
        holder.itemView.setClickable(false);

        int expandState = holder.getExpandStateFlags();
        // The listener captures groupPosition from this bind, which is safe because group
        // positions never change.
        holder.expandToggleItem.setOnClickListener(view -> {
            int childItemHeight = (int) DpConverter.convertDpToPixel(60f, context);
            handleOnClickGroupItemContainerView(groupPosition, childItemHeight);
        });

        // The indicator is only touched when the library marks the flags as updated, and it
        // animates only if the expanded state actually changed since the last bind.
        if ((expandState & Expandable.STATE_FLAG_IS_UPDATED) != 0) {
            boolean animateIndicator = ((expandState & Expandable.STATE_FLAG_HAS_EXPANDED_STATE_CHANGED) != 0);
            boolean isExpanded = (expandState & Expandable.STATE_FLAG_IS_EXPANDED) != 0;
            holder.indicator.setExpandedState(isExpanded, animateIndicator);
        }
    }

    @Override
    public void onBindChildViewHolder(final ProductViewHolder holder, final int groupPosition, final int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
        // Lets a child be swiped left by up to 20% of its width and not at all to the right.
        holder.setMaxLeftSwipeAmount(-0.2F);
        holder.setMaxRightSwipeAmount(0F);
        // A recycled or rebound holder for the pinned row is placed at the same -20% offset so it
        // stays open; every other row is reset to 0.
        holder.setSwipeItemHorizontalSlideAmount(pinnedPositionPair.first == groupPosition
            && pinnedPositionPair.second == childPosition ? -0.2F : 0F);

        if (viewType == TYPE_PRODUCT) {
            final Product product = products.get(childPosition);
            if (product != null) {
                holder.bindProduct(product);
                // The lambdas capture product and childPosition as of this bind, so rows after a
                // removal must be rebound to pick up their shifted positions.
                holder.swipeableContainer.setOnClickListener(view -> {
                    if (productClickListener != null) {
                        productClickListener.onClick(product);
                    }
                });

                // debounce lets a burst of taps through only as the last tap, 200 ms after tapping
                // stops, delivered on the main thread.
                RxView.clicks(holder.remove)
                    .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                        // The size check inside safeRemoveProductItem skips a position that is no
                        // longer in the list, so neither the notify calls nor the listener run for
                        // it.
                        if (productRemoveListener != null && safeRemoveProductItem(childPosition)) {
                            clearPinnedPositionPair();
                            expandableItemManager.notifyChildItemRemoved(groupPosition, childPosition);
                            // Rebinds every row from the removed position to the end; e.g. with 5
                            // products and child 2 removed, the list has 4 left and rows 2 and 3
                            // rebind so their captured positions become correct.
                            expandableItemManager.notifyChildItemRangeChanged(groupPosition, childPosition, products.size() - childPosition);
                            productRemoveListener.onRemove(product);
                        }
                    });
            }
        } else if (viewType == TYPE_SERVICE) {
            // Same flow as the product branch, against orderShopServices and the service
            // listeners.
            final OrderShopService orderShopService = orderShopServices.get(childPosition);
            if (orderShopService != null) {
                holder.bindPayoutService(orderShopService);
                holder.swipeableContainer.setOnClickListener(view -> {
                    if (serviceClickListener != null) {
                        serviceClickListener.onClick(orderShopService);
                    }
                });

                RxView.clicks(holder.remove)
                    .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                        if (serviceRemoveListener != null && safeRemoveServiceItem(childPosition)) {
                            clearPinnedPositionPair();
                            expandableItemManager.notifyChildItemRemoved(groupPosition, childPosition);
                            // Count of rows after the removed one that need rebinding, computed
                            // after the removal has shrunk the list.
                            expandableItemManager.notifyChildItemRangeChanged(groupPosition, childPosition, orderShopServices.size() - childPosition);
                            serviceRemoveListener.onRemove(orderShopService);
                        }
                    });
            }
        }
    }

    // Removes only when position < size (size >= position + 1) and reports whether it did.
    private boolean safeRemoveServiceItem(int position) {
        boolean result = false;
        if (orderShopServices.size() >= position + 1) {
            orderShopServices.remove(position);
            result = true;
        }
        return result;
    }

    private boolean safeRemoveProductItem(int position) {
        boolean result = false;
        if (products.size() >= position + 1) {
            products.remove(position);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning false keeps the item manager from toggling groups on a tap; expansion only
        // happens through the header's toggle view.
        return false;
    }

    @Override
    public SwipeResultAction onSwipeGroupItem(HeaderViewHolder holder, int groupPosition, int result) {
        // Headers never swipe, see onGetGroupItemSwipeReactionType, so no result action is needed.
        return null;
    }

    @Override
    public SwipeResultAction onSwipeChildItem(ProductViewHolder holder, int groupPosition, int childPosition, int result) {
        // A finished left swipe pins the row; any other result, such as a cancelled swipe, unpins
        // it unless the child position is -1, in which case no action is returned.
        SwipeResultAction action;
        switch (result) {
            case Swipeable.RESULT_SWIPED_LEFT:
                action = new SwipeLeftResultAction(this, groupPosition, childPosition);
                break;
            default:
                action = childPosition != -1 ? new UnpinResultAction(this, groupPosition, childPosition) : null;
                break;
        }

        return action;
    }

    @Override
    public int onGetGroupItemSwipeReactionType(HeaderViewHolder holder, int groupPosition, int x, int y) {
        return Swipeable.REACTION_CAN_NOT_SWIPE_ANY;
    }

    @Override
    public int onGetChildItemSwipeReactionType(ProductViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // Children may only be swiped left, matching the zero right-swipe amount set at bind time.
        return Swipeable.REACTION_CAN_SWIPE_LEFT;
    }

    @Override
    public void onSetGroupItemSwipeBackground(HeaderViewHolder holder, int groupPosition, int type) {
    }

    @Override
    public void onSetChildItemSwipeBackground(ProductViewHolder holder, int groupPosition, int childPosition, int type) {
        // The remove button behind the row is shown only while a swipe background other than the
        // neutral one is requested.
        if (type == Swipeable.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND) {
            holder.behindViews.setVisibility(View.GONE);
        } else {
            holder.behindViews.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // Group 0 is products, group 1 is services; any other position falls back to the base
        // class.
        return groupPosition == 0 ?
            TYPE_PRODUCT : groupPosition == 1 ?
            TYPE_SERVICE : super.getGroupItemViewType(groupPosition);
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return groupPosition == 0 ?
            TYPE_PRODUCT : groupPosition == 1 ?
            TYPE_SERVICE : super.getChildItemViewType(groupPosition, childPosition);
    }

    // Returns the localized title of the measure unit whose id matches the product's unit id, or
    // an empty string when none matches; if several match, the last one wins since the loop does
    // not stop early.
    @NonNull
    private String getMeasureUnit(@NonNull Product product) {
        String unit = "";
        for (MeasureUnit measureUnit : measureUnits) {
            if (measureUnit.getId() == product.getUnitId()) {
                unit = App.getInstance().getRepository().getLocalizableString(measureUnit.getTitleLangData());
            }
        }
        return unit;
    }

    // Header row holding the group title, its item count, the expand indicator and the toggle
    // area.
    class HeaderViewHolder extends AbstractExpandableItemViewHolder {
        final TextView headerText;
        protected final TextView amount;
        ExpandableItemIndicator indicator;
        ViewGroup expandToggleItem;
        ViewGroup cartHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.text);
            amount = (TextView) itemView.findViewById(R.id.amount);
            indicator = (ExpandableItemIndicator) itemView.findViewById(R.id.indicator);
            expandToggleItem = (ViewGroup) itemView.findViewById(R.id.expand_toggle_item);
            cartHeader = (ViewGroup) itemView.findViewById(R.id.cart_header);
        }

        /**
         * productsCount is shown as plain text; the services header passes its own count here too.
         */
        public void bind(String header, int productsCount) {
            headerText.setText(header);
            amount.setText(String.valueOf(productsCount));
        }
    }

    // Child row shared by products and services; swipeableContainer slides over behindViews, which
    // holds the remove button.
    class ProductViewHolder extends AbstractSwipeableItemViewHolder {
        protected final TextView title;
        protected final TextView sum;
        protected final TextView quantityText;
        protected final TextView priceText;
        protected final ViewGroup discountLayout;
        ViewGroup swipeableContainer;
        ViewGroup behindViews;
        ImageView remove;

        ProductViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            sum = (TextView) itemView.findViewById(R.id.sum);
            quantityText = (TextView) itemView.findViewById(R.id.quantityText);
            priceText = (TextView) itemView.findViewById(R.id.priceText);
            discountLayout = (ViewGroup) itemView.findViewById(R.id.discountLayout);
            swipeableContainer = (ViewGroup) itemView.findViewById(R.id.swipeableContainer);
            behindViews = (ViewGroup) itemView.findViewById(R.id.behindViews);
            remove = (ImageView) itemView.findViewById(R.id.remove);
            // Tints the remove icon red once per holder rather than on every bind.
            remove.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.red));
        }

        /**
         * Tells the swipe library which view moves, leaving behindViews fixed underneath.
         */
        @Override
        public View getSwipeableContainerView() {
            return swipeableContainer;
        }

        /**
         * Fills the row as name, "x price", "= sum" and "quantity unit", all using the product's
         * currency.
         */
        void bindProduct(@NonNull final Product product) {
            title.setText(product.getName());

            priceText.setText(String.format("x %s", Util.representAmount(product.getBasePriceBigDecimal(), product.getCurrencyId())));
            sum.setText(String.format("= %s", Util.representAmount(product.getSumBigDecimal(), product.getCurrencyId())));
            String quantityValue = Util.representQuantity(product.getQuantityBigDecimal(), product.isPiece());
            quantityText.setText(String.format("%s %s", quantityValue, getMeasureUnit(product)));
            // Re-shown because a recycled holder may have been bound to a service, which hides
            // this view.
            quantityText.setVisibility(View.VISIBLE);

            List<OrderDiscount> discounts = product.getRawDiscounts();
            DiscountUtils.displayList(discountLayout, discounts, product.getCurrencyId());
        }

        /**
         * Shows the localized service name, the value of the service's first field in square
         * brackets in the price slot, and the sum including commission; the quantity view is
         * hidden.
         */
        void bindPayoutService(@NonNull OrderShopService orderShopService) {
            String serviceName = App.getInstance().getRepository().getLocalizableString(orderShopService.getName());
            title.setText(serviceName);

            String accountNumber = orderShopService.getFields().get(0).getValue();
            priceText.setText(String.format("[%s]", accountNumber));
            quantityText.setVisibility(View.GONE);
            sum.setText(String.format("= %s", Util.representAmount(orderShopService.getSumWithCommissionBigDecimal(), orderShopService.getCurrencyId())));
        }
    }

    // Result of a swipe that did not end left: clears the pin and rebinds the row so it slides
    // back to zero offset.
    private static class UnpinResultAction extends SwipeResultActionDefault {
        private CartAdapter adapter;
        private final int childPosition;
        private final int groupPosition;

        UnpinResultAction(CartAdapter adapter, int groupPosition, int childPosition) {
            this.adapter = adapter;
            this.childPosition = childPosition;
            this.groupPosition = groupPosition;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();
            adapter.clearPinnedPositionPair();
            // Rebinding applies the cleared pin through the slide amount set in
            // onBindChildViewHolder.
            adapter.expandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // Drops the adapter reference once the library is done with the action.
            adapter = null;
        }
    }

    // Result of a left swipe: leaves the row moved in the swipe direction and records it as the
    // pinned row.
    private static class SwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
        private CartAdapter adapter;
        private final int groupPosition;
        private final int childPosition;

        SwipeLeftResultAction(CartAdapter adapter, int groupPosition, int childPosition) {
            this.adapter = adapter;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();
            // Replaces any previous pin, so pinning a new row implicitly unpins the old one on its
            // next rebind.
            adapter.setPinnedPositionPair(groupPosition, childPosition);
            adapter.expandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
        }

        @Override
        protected void onSlideAnimationEnd() {
            // Adds nothing beyond the base behaviour.
            super.onSlideAnimationEnd();
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            adapter = null;
        }
    }

    // Private aliases so the library's swipe and expand constants can be written as Swipeable.X
    // and Expandable.X.
    private interface Swipeable extends SwipeableItemConstants {
    }

    private interface Expandable extends ExpandableItemConstants {
    }

    private void clearPinnedPositionPair() {
        // (-1, -1) never matches a real child position, so no row gets the pinned offset after
        // this.
        setPinnedPositionPair(-1, -1);
    }

    private void setPinnedPositionPair(int groupPosition, int childPosition) {
        // Swaps in a new immutable pair rather than changing the old one.
        this.pinnedPositionPair = new Pair<>(groupPosition, childPosition);
    }
}
