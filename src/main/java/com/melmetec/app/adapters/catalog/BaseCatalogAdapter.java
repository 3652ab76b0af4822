/*
 * Holds the state and listener wiring shared by the expandable catalog list adapters: the catalog
 * tree that supplies rows, the id of the level currently shown, and three optional listeners. Rows
 * report clicks back through the CatalogClickListener methods implemented here. Those methods
 * forward each click to whichever listener was set, or drop it when none was. Subclasses choose
 * what to show by implementing updateCatalog, which in CatalogAdapter also records the new parent
 * id.
 */
package com.melmetec.app.adapters.catalog;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.model.catalog.CatalogCategory;

public abstract class BaseCatalogAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> extends
        AbstractExpandableItemAdapter<GVH, CVH> implements CatalogClickListener {

    /**
     * View-type codes for child rows; subclasses compare the view type passed to their create and
     * bind methods against these two values.
     */
    protected final int VIEW_TYPE_OFFER = 0;
    protected final int VIEW_TYPE_PAYOUT_SERVICE = 1;
    /**
     * Starts at the tree's root id, so a new adapter refers to the top level before any
     * updateCatalog call.
     */
    protected long parentId = CatalogTree.getRootId();

    private CatalogTree dataProvider;

    private CatalogClickListener.ChildActionListener onActionListener;

    private CatalogClickListener.ChildClickListener onOfferClickListener;

    /**
     * Package-private, unlike the other listeners, so subclasses in this package call it directly
     * from their row click handlers.
     */
    CatalogClickListener.ParentClickListener onCatalogClickListener;

    BaseCatalogAdapter(@NonNull CatalogTree dataProvider) {
        //  ExpandableItemAdapter requires stable ID, and also
        //  have to implement the getGroupId()/getChildId() methods appropriately.
        setHasStableIds(true);
        this.dataProvider = dataProvider;
    }

    public void setOnActionListener(@NonNull CatalogClickListener.ChildActionListener listener) {
        onActionListener = listener;
    }

    public void setOnOfferClickListener(@NonNull CatalogClickListener.ChildClickListener listener) {
        onOfferClickListener = listener;
    }

    public void setOnCategoryClick(@NonNull CatalogClickListener.ParentClickListener itemClick) {
        onCatalogClickListener = itemClick;
    }

    public void setDataProvider(@NonNull CatalogTree dataProvider) {
        this.dataProvider = dataProvider;
    }

    @NonNull
    protected CatalogTree getDataProvider() {
        return dataProvider;
    }

    @NonNull
    CatalogCategory getOrCreateFreePriceCategory() {
        return getDataProvider().getOrCreateFreePriceCategory();
    }

    /**
     * Forwards only when a listener has been set; otherwise the action is ignored.
     */
    @Override
    public void adapterActionClicked(int action, @NonNull CatalogChildItem shopItem) {
        if (onActionListener != null) {
            onActionListener.onAction(action, shopItem);
        }
    }

    @Override
    public void adapterChildItemClicked(@NonNull CatalogChildItem shopItem) {
        if (onOfferClickListener != null) {
            onOfferClickListener.onClick(shopItem);
        }
    }

    public abstract void updateCatalog(long parentId);
}
