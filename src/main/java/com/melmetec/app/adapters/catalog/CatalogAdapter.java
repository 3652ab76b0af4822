/*
 * Fills a single-group expandable list with the rows for one level of the catalog tree and binds
 * them to view holders. updateCatalog rebuilds the data list for a parent id, then refreshes the
 * whole list. It picks among the top level, the two fixed roots for offers and payout services,
 * and any other tree node. The lone group is a hidden, unclickable header, so child positions
 * index data directly. Each row's CatalogItemType selects one of two view types. Tapping a row
 * passes its category or group id to the parent click listener set on the base class.
 */
package com.melmetec.app.adapters.catalog;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.viewholders.BaseCatalogParentViewHolder;
import com.melmetec.app.viewholders.CatalogCategoriesViewHolder;
import com.melmetec.app.viewholders.CatalogPayoutServiceViewHolder;
import com.melmetec.app.viewholders.HeaderViewHolder;
import com.melmetec.icore.App;
import com.melmetec.icore.catalogcategories.CatalogNode;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CatalogAdapter extends BaseCatalogAdapter<HeaderViewHolder, AbstractExpandableItemViewHolder> {

    /**
     * Rows for the level currently shown, in display order; refilled in place by each
     * updateCatalog call and indexed by child position.
     */
    protected List<BaseCatalogData> data = new ArrayList<>();

    public CatalogAdapter(@NonNull CatalogTree dataProvider) {
        super(dataProvider);
        // Builds the top-level rows during construction, so the list has content before any
        // navigation.
        initData();
    }

    private void initData() {
        updateCatalog(CatalogTree.getRootId());
    }

    @Override
    public void updateCatalog(long parentCategoryId) {
        // Clears first so every branch starts from an empty list; parentId is stored before any
        // rows are built because getTypeBasedCatalogs reads the field rather than the argument.
        data.clear();
        parentId = parentCategoryId;
        if (parentCategoryId == CatalogTree.getRootId()) {
            data.addAll(getTypeBasedCatalogs());
        } else if (parentCategoryId == 823202069L) {
            // root of the shop offers catalog
            data.addAll(getShopOffersTypeItemsInRoot());
        } else if (parentCategoryId == 823202070L) {
            // root of the payout services catalog
            data.addAll(getPayoutServiceTypeItemsInRoot());
        } else {
            // Any other id is looked up as a tree node; an id with no node yields null and leaves
            // the list empty.
            List<BaseCatalogData> items = getTypeBasedItemsByParentId(parentCategoryId);
            if (items != null) data.addAll(items);
        }

        // A full refresh is used because the row count and row kinds can change completely between
        // levels.
        notifyDataSetChanged();
    }

    /**
     * Builds rows for a non-root node. For an offer category it adds, in order, a go-up row, its
     * subcategories, the free-price row and its offers. For a payout service group it adds a go-up
     * row and the group's enabled services by name. It returns null only when no node has that id;
     * a node of another type, or one whose category or group is missing, gives an empty list.
     */
    @Nullable
    private List<BaseCatalogData> getTypeBasedItemsByParentId(long parentId) {
        CatalogNode catalogNode = getDataProvider().getCatalogParentNode(parentId);
        if (catalogNode == null) return null;

        List<BaseCatalogData> items = new ArrayList<>();
        switch (catalogNode.getType()) {
            case SHOP_OFFER_CATEGORY: {
                CatalogCategory parentCatalogCategory = catalogNode.getCatalogCategory();
                if (parentCatalogCategory != null) {

                    //go up
                    items.add(new CatalogOfferItem(this, getDataProvider().getOrCreateGoUpCatalogCategory()));

                    //add nested catalog categories
                    List<CatalogCategory> categories = getDataProvider().getSortedCategoriesByParentId(
                            parentCatalogCategory.getId()
                    );

                    for (CatalogCategory catalogCategory : categories) {
                        items.add(new CatalogOfferItem(this, catalogCategory));
                    }

                    //add free price offer
                    items.add(new CatalogOfferItem(this, getOrCreateFreePriceCategory()));

                    //add offers
                    List<ShopOffer> offers = getDataProvider().getSortedShopOffersByParentId(
                            parentCatalogCategory.getId()
                    );

                    for (ShopOffer shopOffer : offers) {
                        items.add(new CatalogOfferItem(this, shopOffer));
                    }
                }
                break;
            }
            case PAYOUT_SERVICE_GROUP: {
                PayoutServiceGroup payoutServiceGroup = catalogNode.getPayoutServiceGroup();
                if (payoutServiceGroup != null) {

                    //go up
                    items.add(new CatalogPayoutServiceItem(this,
                            getDataProvider().getOrCreateGoUpPayoutServiceGroup()
                    ));

                    //add enabled payout services, sorted by name
                    List<PayoutService> sortedPayoutServices = payoutServiceGroup.getPayoutServices();
                    // Case-insensitive name order: for example Beta, alpha, Gamma becomes alpha,
                    // Beta, Gamma.
                    Collections.sort(sortedPayoutServices, (lhs, rhs) -> lhs.getName()
                            .toLowerCase()
                            .compareTo(rhs.getName().toLowerCase()));
                    for (PayoutService payoutService : sortedPayoutServices) {
                        // Disabled services take part in the sort but get no row.
                        if (payoutService.getEnable()) {
                            items.add(new CatalogPayoutServiceItem(this, payoutService));
                        }
                    }
                }
                break;
            }
        }
        return items;
    }

    /**
     * Builds the top level. Instead of listing the children, it adds at most one entry row for all
     * offer categories and at most one for all payout services, then always the free-price row.
     * For example, two offer categories plus one group with no enabled service give only the
     * offers row and the free-price row.
     */
    @NonNull
    private List<BaseCatalogData> getTypeBasedCatalogs() {
        List<BaseCatalogData> items = new ArrayList<>();

        List<CatalogCategory> catalogCategories = new ArrayList<>();
        List<PayoutServiceGroup> payoutServiceGroups = new ArrayList<>();
        // Reads the parentId field, which updateCatalog sets to the root before calling this.
        for (CatalogNode catalogCategoryNode : getDataProvider().getCatalogChildrenNodes(parentId)) {
            switch (catalogCategoryNode.getType()) {
                case SHOP_OFFER_CATEGORY:
                    catalogCategories.add(catalogCategoryNode.getCatalogCategory());
                    break;
                case PAYOUT_SERVICE_GROUP:
                    //payout service with enable child exists
                    if (catalogCategoryNode.isContainEnableService()) {
                        payoutServiceGroups.add(catalogCategoryNode.getPayoutServiceGroup());
                    }
                    break;
                default:
                    break;
            }
        }

        //add offers by category
        if (!catalogCategories.isEmpty()) {
            items.add(new CatalogOfferItem(this, getDataProvider().getOrCreateOffersCatalog()));
        }

        //add services by group
        if (!payoutServiceGroups.isEmpty()) {
            items.add(new CatalogPayoutServiceItem(this,
                    getDataProvider().getOrCreatePayoutServiceCatalog()
            ));
        }

        items.add(new CatalogOfferItem(this, getOrCreateFreePriceCategory()));

        return items;
    }

    /**
     * Contents of the payout-services root, always starting with a go-up row. With display by
     * category off, it flattens every group into all enabled services in the tree's sorted order.
     * With it on, it lists the root's groups that contain an enabled service, followed by the
     * enabled services flagged as top.
     */
    @NonNull
    private List<BaseCatalogData> getPayoutServiceTypeItemsInRoot() {
        List<BaseCatalogData> items = new ArrayList<>();

        //go up
        items.add(new CatalogPayoutServiceItem(this,
                getDataProvider().getOrCreateGoUpPayoutServiceGroup()
        ));

        if (!RetailApp.getInstance().getSettings().isDisplayOffersByCategory()) {
            //add all enabled payout services from all payout service groups
            for (PayoutService payoutService : getDataProvider().getAllSortedPayoutServices()) {
                if (payoutService.getEnable()) {
                    items.add(new CatalogPayoutServiceItem(this, payoutService));
                }
            }
        } else {
            //add groups
            for (CatalogNode catalogCategoryNode : getDataProvider().getCatalogChildrenNodes(CatalogTree.getRootId())) {
                if (catalogCategoryNode.getType() == CatalogNode.CatalogNodeType.PAYOUT_SERVICE_GROUP) {
                    //payout service with enable child exists
                    if (catalogCategoryNode.isContainEnableService()) {
                        items.add(new CatalogPayoutServiceItem(this,
                                catalogCategoryNode.getPayoutServiceGroup()
                        ));
                    }
                }
            }

            //add top payout services from all payout service group
            for (PayoutService payoutService : getDataProvider().getAllSortedPayoutServices()) {
                if (payoutService.getEnable() && payoutService.isTop()) {
                    items.add(new CatalogPayoutServiceItem(this, payoutService));
                }
            }
        }

        return items;
    }

    /**
     * Contents of the shop-offers root, always starting with a go-up row. With display by category
     * off, every offer in the tree follows it. With it on, it is followed by the root's offer
     * categories, the free-price row and the offers sitting directly under the root.
     */
    @NonNull
    private List<BaseCatalogData> getShopOffersTypeItemsInRoot() {
        List<BaseCatalogData> items = new ArrayList<>();

        //go up
        items.add(new CatalogOfferItem(this, getDataProvider().getOrCreateGoUpCatalogCategory()));

        if (!RetailApp.getInstance().getSettings().isDisplayOffersByCategory()) {
            //add all shop offers
            List<ShopOffer> offers = getDataProvider().getAllSortedShopOffers();
            for (ShopOffer shopOffer : offers) {
                items.add(new CatalogOfferItem(this, shopOffer));
            }
        } else {

            // Uses the tree root as parent, so categories and offers come from the same level the
            // top menu was built from.
            long parentCatalogCategoryId = CatalogTree.getRootId();

            //add categories
            for (CatalogNode catalogCategoryNode : getDataProvider().getCatalogChildrenNodes(parentCatalogCategoryId)) {
                if (catalogCategoryNode.getType() == CatalogNode.CatalogNodeType.SHOP_OFFER_CATEGORY) {
                    items.add(new CatalogOfferItem(this, catalogCategoryNode.getCatalogCategory()));
                }
            }

            //add free price offer
            items.add(new CatalogOfferItem(this, getOrCreateFreePriceCategory()));

            //add offers
            List<ShopOffer> offers = getDataProvider().getSortedShopOffersByParentId(
                    parentCatalogCategoryId
            );

            for (ShopOffer shopOffer : offers) {
                items.add(new CatalogOfferItem(this, shopOffer));
            }
        }

        return items;
    }

    @Override
    public int getGroupCount() {
        // One group whose header is hidden in onBindGroupViewHolder, so the list behaves as a flat
        // list of the data rows.
        return 1;
    }

    @Override
    public int getChildCount(int groupPosition) {
        return data.size();
    }

    /**
     * With a single group this is always 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        // This method need to return a stable value (unique per groupPosition).
        return groupPosition;
    }

    /**
     * Child ids equal child positions, so the row at position 3 has id 3 on every level, whatever
     * it shows.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method need to return a stable value (unique per childPosition).
        return childPosition;
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -0x800000, to = 0x7FFFFF) int viewTypeStrictMode) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_catalog_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Both view types inflate the same layout and differ only in the holder class; any other view
     * type returns null.
     */
    @Override
    public BaseCatalogParentViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -0x800000, to = 0x7FFFFF) int viewTypeStrictMode) {
        BaseCatalogParentViewHolder vh = null;
        if (viewTypeStrictMode == VIEW_TYPE_OFFER) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shop_offer, parent, false);
            vh = new CatalogCategoriesViewHolder(view);
        } else if (viewTypeStrictMode == VIEW_TYPE_PAYOUT_SERVICE) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shop_offer, parent, false);
            vh = new CatalogPayoutServiceViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int groupPosition, @IntRange(from = -0x800000, to = 0x7FFFFF) int viewType) {

        // On tablets the header's layout params are cast to staggered-grid params, so the tablet
        // list must use a StaggeredGridLayoutManager; full span stretches the header across all
        // columns.
        if (App.getInstance().isTablet()) {
            stretchExpandableHeader(holder);
        }

        // The header shows neither name nor indicator, and making it unclickable makes
        // onCheckCanExpandOrCollapseGroup return false, so tapping it cannot collapse the group.
        holder.name.setVisibility(View.GONE);
        holder.indicator.setVisibility(View.GONE);

        holder.itemView.setClickable(false);
    }

    private void stretchExpandableHeader(HeaderViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams llm = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        llm.setFullSpan(true);
    }

    @Override
    public void onBindChildViewHolder(AbstractExpandableItemViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -0x800000, to = 0x7FFFFF) int viewTypeStrictMode) {

        // The view type from getChildItemViewType decides the casts, so a row's type and its class
        // must agree: offer and category types must be CatalogOfferItem, payout types
        // CatalogPayoutServiceItem.
        if (viewTypeStrictMode == VIEW_TYPE_OFFER) {
            final CatalogOfferItem catalogOfferItem = (CatalogOfferItem) data.get(childPosition);
            if (catalogOfferItem != null) {
                CatalogCategoriesViewHolder offerViewHolder = (CatalogCategoriesViewHolder) holder;

                offerViewHolder.bindData(childPosition, catalogOfferItem);
                // The click listener is set on every bind so that a recycled view reports the row
                // it now shows; a row whose item has no catalog category does nothing on tap.
                offerViewHolder.itemView.setOnClickListener(view -> {
                    if (catalogOfferItem.getCatalogCategory() != null)
                        onCatalogClickListener.onClick(catalogOfferItem.getCatalogCategory().getId());
                });
            }
        } else if (viewTypeStrictMode == VIEW_TYPE_PAYOUT_SERVICE) {
            final CatalogPayoutServiceItem catalogPayoutServiceItem = (CatalogPayoutServiceItem) data.get(childPosition);

            if (catalogPayoutServiceItem != null) {
                CatalogPayoutServiceViewHolder payoutServiceViewHolder = (CatalogPayoutServiceViewHolder) holder;

                payoutServiceViewHolder.bindData(childPosition, catalogPayoutServiceItem);
                // Only rows carrying a payout service group react to a tap, and the group id goes
                // through the same parent listener as category ids.
                payoutServiceViewHolder.itemView.setOnClickListener(view -> {
                    if (catalogPayoutServiceItem.getPayoutServiceGroup() != null)
                        onCatalogClickListener.onClick(catalogPayoutServiceItem.getPayoutServiceGroup().getId());
                });
            }
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Depends only on the header view's state, which onBindGroupViewHolder sets unclickable,
        // so this returns false once the header is bound.
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Categories and offers share VIEW_TYPE_OFFER; payout services and groups share
        // VIEW_TYPE_PAYOUT_SERVICE.
        BaseCatalogData.CatalogItemType type = data.get(childPosition).getType();

        int viewType;
        switch (type) {
            case CATALOG_CATEGORY:
            case SHOP_OFFER:
                viewType = VIEW_TYPE_OFFER;
                break;
            case PAYOUT_SERVICE:
            case PAYOUT_SERVICE_GROUP:
                viewType = VIEW_TYPE_PAYOUT_SERVICE;
                break;
            default:
                viewType = super.getChildItemViewType(groupPosition, childPosition);
                break;
        }

        return viewType;
    }
}
