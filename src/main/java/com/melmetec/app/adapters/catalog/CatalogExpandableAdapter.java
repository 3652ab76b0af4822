/*
 * Builds the two-section catalog list for an expandable RecyclerView. updateCatalog fills one list
 * of offer rows and one of payout-service rows from the CatalogTree, then stores each non-empty
 * list in data as a group keyed 1001 (offers) or 1002 (payout services). Which rows are gathered
 * depends on a settings flag and on whether parentId is the tree root. The group and child
 * callbacks then read data by position: the group key picks the header title and the child view
 * type (0 for offers, 1 for payout services), and binding casts each stored row to the matching
 * item class, passing this adapter to the items as their click listener.
 */
package com.melmetec.app.adapters.catalog;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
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
import java.util.List;

public class CatalogExpandableAdapter extends BaseCatalogAdapter<HeaderViewHolder, AbstractExpandableItemViewHolder> {

	/**
	 * Simplified Expandable Items
	 */
	private interface Expandable extends ExpandableItemConstants {
	}

	/**
	 * Each pair is a group key (1001 or 1002) and its rows in display order. Only non-empty groups
	 * are stored, so positions shift: with no offers, the payout group sits at position 0.
	 */
	private List<Pair<Long, List<BaseCatalogData>>> data = new ArrayList<>();

	public CatalogExpandableAdapter(@NonNull CatalogTree dataProvider) {
		super(dataProvider);
		// Fills data with the root level at construction, so the counts are valid without a
		// separate update call.
		initData();
	}

	private void initData() {

		updateCatalog(CatalogTree.getRootId());
	}

	@Override
	public void updateCatalog(long parentId) {
		// Rebuilds from scratch on every call. parentId is stored before the helpers run and is
		// read again by onBindGroupViewHolder to decide whether headers are shown.
		data.clear();
		this.parentId = parentId;
		List<BaseCatalogData> offerItems = new ArrayList<>();
		List<BaseCatalogData> payoutServiceItems = new ArrayList<>();
		// With the by-category flag off, the hierarchy is ignored and the rows form a flat list
		// whatever parentId is.
		if (!RetailApp.getInstance().getSettings().isDisplayOffersByCategory()) {
			addOnlyChildrenItems(offerItems, payoutServiceItems);
		} else {
			if (parentId == CatalogTree.getRootId()) {
				addParentsAndChildrenItemsToRoot(parentId, offerItems, payoutServiceItems);
			} else {
				addTypeBasedParentsAndChildrenItems(parentId, offerItems, payoutServiceItems);
			}
		}

		// Offers are added first, so when both groups exist offers are at position 0 and payout
		// services at position 1.
		if (!offerItems.isEmpty())
			data.add(new Pair<>(1001L, offerItems));
		if (!payoutServiceItems.isEmpty())
			data.add(new Pair<>(1002L, payoutServiceItems));

		// Full refresh, because the set of groups and their sizes can change completely between
		// levels.
		notifyDataSetChanged();
	}

	private void addTypeBasedParentsAndChildrenItems(long parentId, @NonNull List<BaseCatalogData> offerItems,
													 @NonNull List<BaseCatalogData> payoutServiceItems) {
		// Only the node's own type decides which group gets rows; the other list stays empty and
		// its group is dropped. A null node or any other type leaves both lists empty, giving zero
		// groups.
		CatalogNode catalogNode = getDataProvider().getCatalogParentNode(parentId);
		if (catalogNode != null) {
			switch (catalogNode.getType()) {
				case SHOP_OFFER_CATEGORY:
					addShopOfferChildrenItems(catalogNode, offerItems);
					break;
				case PAYOUT_SERVICE_GROUP:
					addPayoutServiceChildrenItems(catalogNode, payoutServiceItems);
					break;
				default:
					break;
			}
		}
	}

	private void addShopOfferChildrenItems(@NonNull CatalogNode catalogNode, @NonNull List<BaseCatalogData> offerItems) {
		// The go-up row is inserted first even when the node has no category, so a category level
		// always shows at least this row.
		CatalogOfferItem catalogOfferItem = new CatalogOfferItem(this, getDataProvider().getOrCreateGoUpCatalogCategory());
		offerItems.add(0, catalogOfferItem);
		CatalogCategory catalogCategory = catalogNode.getCatalogCategory();
		// Rows below the go-up row come in this order: child categories, the Free Price entry,
		// then this category's offers, each in the order the tree returns them.
		if (catalogCategory != null) {
			// add child categories
			List<CatalogCategory> categories = getDataProvider().getSortedCategoriesByParentId(catalogCategory.getId());
			for (CatalogCategory item : categories) {
				offerItems.add(new CatalogOfferItem(this, item));
			}
			// add "Free Price" offer category
			offerItems.add(new CatalogOfferItem(this, getOrCreateFreePriceCategory()));
			// add child offers
			List<ShopOffer> offers = getDataProvider().getSortedShopOffersByParentId(catalogCategory.getId());
			for (ShopOffer shopOffer : offers) {
				offerItems.add(new CatalogOfferItem(this, shopOffer));
			}
		}
	}

	private void addPayoutServiceChildrenItems(@NonNull CatalogNode catalogNode, @NonNull List<BaseCatalogData> payoutServiceItems) {
		// The go-up row comes first, then only the group's enabled services, so a group whose
		// services are all disabled shows just the go-up row.
		CatalogPayoutServiceItem goUpPayoutServiceItem = new CatalogPayoutServiceItem(this, getDataProvider().getOrCreateGoUpPayoutServiceGroup());
		payoutServiceItems.add(0, goUpPayoutServiceItem);
		PayoutServiceGroup payoutServiceGroup = catalogNode.getPayoutServiceGroup();
		if (payoutServiceGroup != null) {
			for (PayoutService payoutService : payoutServiceGroup.getPayoutServices()) {
				if (payoutService.getEnable())
					payoutServiceItems.add(new CatalogPayoutServiceItem(this, payoutService));
			}
		}
	}

	private void addParentsAndChildrenItemsToRoot(long parentId, @NonNull List<BaseCatalogData> offerItems,
												  @NonNull List<BaseCatalogData> payoutServiceItems) {
		List<CatalogCategory> catalogCategories = new ArrayList<>();
		List<PayoutServiceGroup> payoutServiceGroups = new ArrayList<>();
		// Children are split by type first so that all categories come before the Free Price row
		// and the shop offers. Payout groups with no enabled service are skipped.
		for (CatalogNode catalogCategoryNode : getDataProvider().getCatalogChildrenNodes(parentId)) {
			switch (catalogCategoryNode.getType()) {
				case SHOP_OFFER_CATEGORY:
					catalogCategories.add(catalogCategoryNode.getCatalogCategory());
					break;
				case PAYOUT_SERVICE_GROUP:
					if (catalogCategoryNode.isContainEnableService())
						payoutServiceGroups.add(catalogCategoryNode.getPayoutServiceGroup());
					break;
			}
		}
		// Root offer order: categories, then Free Price, then the offers whose parent is the root
		// id.
		for (CatalogCategory catalogCategory : catalogCategories)
			offerItems.add(new CatalogOfferItem(this, catalogCategory));
		// add "Free Price" offer category
		offerItems.add(new CatalogOfferItem(this, getOrCreateFreePriceCategory()));
		for (PayoutServiceGroup payoutServiceGroup : payoutServiceGroups)
			payoutServiceItems.add(new CatalogPayoutServiceItem(this, payoutServiceGroup));
		// add child offers to Catalog items
		for (ShopOffer shopOffer : getDataProvider().getSortedShopOffersByParentId(parentId)) {
			offerItems.add(new CatalogOfferItem(this, shopOffer));
		}
		// add enabled top payout services
		for (PayoutService payoutService : getDataProvider().getAllSortedPayoutServices()) {
			if (payoutService.getEnable() && payoutService.isTop())
				payoutServiceItems.add(new CatalogPayoutServiceItem(this, payoutService));
		}
	}

	/**
	 * Flat mode: Free Price first, then all sorted offers. Payout services are filtered only by
	 * getEnable.
	 */
	private void addOnlyChildrenItems(@NonNull List<BaseCatalogData> offerItems,
									  @NonNull List<BaseCatalogData> payoutServiceItems) {
		// add "Free Price" offer category
		offerItems.add(new CatalogOfferItem(this, getOrCreateFreePriceCategory()));
		for (ShopOffer shopOffer : getDataProvider().getAllSortedShopOffers())
			offerItems.add(new CatalogOfferItem(this, shopOffer));
		for (PayoutService payoutService : getDataProvider().getAllSortedPayoutServices())
			if (payoutService.getEnable())
				payoutServiceItems.add(new CatalogPayoutServiceItem(this, payoutService));
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildCount(int groupPosition) {
		// groupPosition must be below getGroupCount(), since it indexes data directly.
		return data.get(groupPosition).second.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return data.get(groupPosition).first;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Example: group 1, child 5 gives 1000005. Ids stay unique while each group holds fewer
		// than 1000000 children.
		return groupPosition * 1000000 + childPosition;
	}

	@Override
	public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
		final View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_catalog_header,
				parent,
				false);

		return new HeaderViewHolder(v);
	}

	@Override
	public BaseCatalogParentViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
		// Both view types inflate the same shop_offer layout and differ only in the holder class.
		BaseCatalogParentViewHolder holder = null;
		if (viewType == 0) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.shop_offer,
					parent,
					false);
			holder = new CatalogCategoriesViewHolder(view);
		} else if (viewType == 1) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.shop_offer,
					parent,
					false);
			holder = new CatalogPayoutServiceViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindGroupViewHolder(HeaderViewHolder holder, int groupPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
		// On tablets the header spans all columns. This relies on the item carrying
		// StaggeredGridLayoutManager params, which stretchExpandableHeader casts to.
		if (App.getInstance().isTablet())
			stretchExpandableHeader(holder);
		// Below the root the header is blanked and made non-clickable, which also makes
		// onCheckCanExpandOrCollapseGroup refuse toggling. Visibility is set in both branches
		// because holders are recycled between levels.
		if (parentId != CatalogTree.getRootId()) { // Required to hide header elements
			holder.name.setVisibility(View.GONE);
			holder.indicator.setVisibility(View.GONE);
			holder.itemView.setClickable(false);
		} else {
			holder.name.setVisibility(View.VISIBLE);
			holder.indicator.setVisibility(View.VISIBLE);
			holder.itemView.setClickable(true);
			// A key other than 1001 or 1002 leaves the title empty.
			String groupName = "";
			long id = data.get(groupPosition).first;
			if (id == 1001) {
				groupName = holder.itemView.getContext().getString(R.string.catalog_header_offers);
			} else if (id == 1002) {
				groupName = holder.itemView.getContext().getString(R.string.catalog_header_payout_services);
			}
			holder.name.setText(groupName);
		}
		final int expandState = holder.getExpandStateFlags();

		// The indicator is touched only when the library flags the state as updated. It animates
		// only if the expanded state actually changed; otherwise it is set directly.
		if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {

			final boolean animateIndicator = ((expandState & ExpandableItemConstants.STATE_FLAG_HAS_EXPANDED_STATE_CHANGED) != 0);
			final boolean expanded = ((expandState & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0);
			holder.indicator.setExpandedState(expanded, animateIndicator);
		}
	}


	/**
	 * Stretches the header view on tablet device to full width (left to right)
	 */
	private void stretchExpandableHeader(HeaderViewHolder holder) {
		// Throws ClassCastException if the item's params come from a different layout manager.
		StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
		layoutParams.setFullSpan(true);
	}


	@Override
	public void onBindChildViewHolder(AbstractExpandableItemViewHolder holder, int groupPosition, int childPosition, @IntRange(from = -8388608L, to = 8388607L) int viewType) {
		if (viewType == 0) {
			// Type 0 is only returned for the 1001 group, whose rows are all CatalogOfferItem, so
			// the cast holds.
			final CatalogOfferItem catalogOfferItem = (CatalogOfferItem) data.get(groupPosition).second.get(childPosition);
			if (catalogOfferItem != null) {
				CatalogCategoriesViewHolder offerViewHolder = (CatalogCategoriesViewHolder) holder;
				offerViewHolder.bindData(childPosition, catalogOfferItem);

				// Only category rows navigate, by category id. The go-up and Free Price rows are
				// categories too. Shop-offer rows have a null category and do nothing here.
				offerViewHolder.itemView.setOnClickListener(v -> {
					if (catalogOfferItem.getCatalogCategory() != null) {
						onCatalogClickListener.onClick(catalogOfferItem.getCatalogCategory().getId());
					}
				});
			}
		} else if (viewType == 1) {
			final CatalogPayoutServiceItem catalogPayoutServiceItem = (CatalogPayoutServiceItem) data.get(groupPosition).second.get(childPosition);
			if (catalogPayoutServiceItem != null) {
				CatalogPayoutServiceViewHolder payoutServiceViewHolder = (CatalogPayoutServiceViewHolder) holder;
				payoutServiceViewHolder.bindData(childPosition, catalogPayoutServiceItem);
				payoutServiceViewHolder.itemView.setOnClickListener(v -> {
					// Only group rows navigate, by group id. Rows for a single payout service have
					// no group, so this click does nothing for them.
					if (catalogPayoutServiceItem.getPayoutServiceGroup() != null) {
						onCatalogClickListener.onClick(catalogPayoutServiceItem.getPayoutServiceGroup().getId());
					}
				});
			}
		}
	}

	@Override
	public int getChildItemViewType(int groupPosition, int childPosition) {
		long id = data.get(groupPosition).first;
		// These type numbers must match the ones tested in onCreateChildViewHolder and
		// onBindChildViewHolder.
		return id == 1001 ? 0 : id == 1002 ? 1 : super.getChildItemViewType(groupPosition, childPosition);
	}

	@Override
	public boolean onCheckCanExpandOrCollapseGroup(HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
		// check is enabled
		if (!(holder.itemView.isEnabled() && holder.itemView.isClickable())) {
			return false;
		}

		return true;
	}
}
