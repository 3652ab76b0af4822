/*
 * Fills the catalog list of the short-change screen with payout services. Each updateCatalog call
 * clears the inherited data list and refills it for one level. At root it shows either every
 * enabled service in the tree's sorted order or, when settings ask for categories, the groups that
 * hold an enabled service followed by enabled top services. Inside a group it shows a go-up entry
 * and then that group's enabled services sorted by name. All data comes from the CatalogTree given
 * to the constructor, and every refill ends with notifyDataSetChanged.
 */
package com.melmetec.app.shortchangetransfer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.app.RetailApp;
import com.melmetec.app.adapters.catalog.BaseCatalogData;
import com.melmetec.app.adapters.catalog.CatalogAdapter;
import com.melmetec.app.adapters.catalog.CatalogPayoutServiceItem;
import com.melmetec.icore.catalogcategories.CatalogNode;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShortChangeServicesAdapter extends CatalogAdapter {

    ShortChangeServicesAdapter(final @NonNull CatalogTree dataProvider) {
        super(dataProvider);
    }

    @Override
    public void updateCatalog(final long parentId) {
        data.clear();
        // parentId is stored before the refill so that the base adapter knows the current level.
        // An unknown id leaves the list empty, and the list is still redrawn.
        this.parentId = parentId;
        if (parentId == CatalogTree.getRootId()) {
            data.addAll(getAllPayoutServiceGroups());
        } else {
            final List<BaseCatalogData> items = getItemsByParentId(parentId);
            if (items != null) {
                data.addAll(items);
            }
        }
        this.notifyDataSetChanged();
    }

    @NonNull
    private List<BaseCatalogData> getAllPayoutServiceGroups() {
        final List<BaseCatalogData> items = new ArrayList<>();

        // With the setting off, the root is a flat list of services with no groups.
        if (!RetailApp.getInstance().getSettings().isDisplayOffersByCategory()) {
            for (final PayoutService payoutService : getDataProvider().getAllSortedPayoutServices()) {
                if (payoutService.getEnable()) {
                    items.add(new CatalogPayoutServiceItem(this, payoutService));
                }
            }
        } else {
            for (final CatalogNode catalogCategoryNode : getDataProvider().getCatalogChildrenNodes(CatalogTree.getRootId())) {
                // Only direct root children of group type that contain at least one enabled
                // service are listed, so empty groups stay hidden.
                if (catalogCategoryNode.getType() == CatalogNode.CatalogNodeType.PAYOUT_SERVICE_GROUP && catalogCategoryNode.isContainEnableService()) {
                    items.add(new CatalogPayoutServiceItem(this, catalogCategoryNode.getPayoutServiceGroup()));
                }
            }
            // In category mode, top services are listed after the groups on the same root page.
            for (final PayoutService payoutService : getDataProvider().getAllSortedPayoutServices()) {
                if (payoutService.getEnable() && payoutService.isTop()) {
                    items.add(new CatalogPayoutServiceItem(this, payoutService));
                }
            }
        }

        return items;
    }

    @Nullable
    private List<BaseCatalogData> getItemsByParentId(final long parentId) {
        final CatalogNode catalogNode = getDataProvider().getCatalogParentNode(parentId);

        // Null tells updateCatalog to leave the list empty.
        if (catalogNode == null) {
            return null;
        }
        final List<BaseCatalogData> items = new ArrayList<>();

        final PayoutServiceGroup payoutServiceGroup = catalogNode.getPayoutServiceGroup();
        if (payoutServiceGroup != null) {
            // Added first so it sits at the top. The fragment recognises a click on it by its id
            // and goes up a level.
            items.add(new CatalogPayoutServiceItem(this, getDataProvider().getOrCreateGoUpPayoutServiceGroup()));
            final List<PayoutService> payoutServices = payoutServiceGroup.getPayoutServices();
            // Sorts the returned list in place by lowercased name, so "apple" comes before
            // "Banana".
            Collections.sort(payoutServices, (lhs, rhs) -> lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase()));
            for (final PayoutService service : payoutServices) {
                if (service.getEnable()) {
                    items.add(new CatalogPayoutServiceItem(this, service));
                }
            }
        }
        return items;
    }
}
