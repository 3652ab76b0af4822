/*
 * Feeds a RecyclerView with offer rows and, while isLoading is true, one extra loading row after
 * the last offer. setItems swaps the list, redrawing everything the first time and otherwise
 * dispatching a DiffUtil diff. setIsLoading inserts or removes the trailing row. getItemViewType,
 * onBindViewHolder and getItemCount all assume the loading row sits at index getItemsSize().
 */
package com.melmetec.app.inventorymanagement.offersmanagement;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melmetec.app.R;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;

import java.util.List;

class OffersAdapter extends RecyclerView.Adapter {

    private final static int ITEM_VIEW_TYPE_OFFER = 0;
    private final static int ITEM_VIEW_TYPE_LOADING = 1;

    /**
     * Null until the first setItems call; getItemsSize counts null as zero.
     */
    private List<ShopOffer> items;
    private List<CatalogCategory> categories;
    private boolean isLoading = false;

    OffersAdapter(@NonNull final List<CatalogCategory> categories) {
        this.categories = categories;
    }

    void setItems(List<ShopOffer> items) {
        List<ShopOffer> oldItems = this.items;
        this.items = items;
        if (oldItems == null) {
            this.notifyDataSetChanged();
        } else {
            // Matches offers by id for identity and by equals for contents, with move detection
            // on. A null new list counts as empty in the callback.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new OffersDiffCallback(oldItems, items), true);
            result.dispatchUpdatesTo(this);
        }
    }

    void setIsLoading(boolean loading) {
        // isLoading is updated before notifying so getItemCount already reflects the new row
        // count. Notification happens only on a real change, at index getItemsSize(): with 5
        // offers, turning loading on inserts position 5 and turning it off removes position 5.
        boolean loadingChanged = this.isLoading != loading;
        this.isLoading = loading;
        if (!loadingChanged) return;
        if (loading) notifyItemInserted(this.getItemsSize());
        else notifyItemRemoved(this.getItemsSize());
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoading && position == getItemsSize()) {
            return ITEM_VIEW_TYPE_LOADING;
        }
        return ITEM_VIEW_TYPE_OFFER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_VIEW_TYPE_OFFER)
            return new OfferViewHolder(inflater.inflate(R.layout.activity_shop_offer_list_item, parent, false));
        else
            return new LoadingViewHolder(inflater.inflate(R.layout.activity_shop_offer_list_loading, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind, and every other position is an index into items.
        if (!isLoading || position != getItemsSize()) {
            ((OfferViewHolder) holder).bind(items.get(position), categories);
        }
    }

    @Override
    public int getItemCount() {
        int size = this.getItemsSize();
        // For example, 3 offers while loading gives 4 rows, the last being the loading row.
        return isLoading ? size + 1 : size;
    }

    private int getItemsSize() {
        return items == null ? 0 : items.size();
    }

    private class OffersDiffCallback extends DiffUtil.Callback {
        private List<ShopOffer> oldItems;
        private List<ShopOffer> newItems;

        private OffersDiffCallback(@NonNull List<ShopOffer> oldItems, List<ShopOffer> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            // A null new list is treated as empty, so the diff removes every old row.
            return newItems == null ? 0 : newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ShopOffer oldItem = oldItems.get(oldItemPosition);
            ShopOffer newItem = newItems.get(newItemPosition);
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ShopOffer oldItem = oldItems.get(oldItemPosition);
            ShopOffer newItem = newItems.get(newItemPosition);
            return oldItem.equals(newItem);
        }

    }

    boolean isLoading() {
        return this.isLoading;
    }
}
