package com.melmetec.icore.catalogcategories;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.i_retail.i_core.R;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import rx.functions.Func1;

/**
 *
 * Stores catalog tree.
 *
 */
public class CatalogTree {
    private static final long ROOT_CATALOG_ID = 0;
    public static final long ANY_PARENT_ID = -1;

    /**
     * Ids for synthetic nodes made in this class. They must not clash with real category or group
     * ids, because all nodes share the single idToNode map.
     */
    public static final long FREE_PRICE_ID = 823202067;
    public static final long GOTO_UP_ID = 823202068;
    public static final long OFFERS_CATALOG_ID = 823202069;
    public static final long PAYOUT_SERVICE_CATALOG_ID = 823202070;

    private Map<Long, CatalogNode> idToNode = new HashMap<>();
    private List<PayoutServiceGroup> allPayoutServiceGroups = new ArrayList<>();
    private Func1<Long, List<CatalogCategory>> getCategoriesByParentIdFunction;
    private Func1<Long, List<ShopOffer>> getOffersByParentIdFunction;
    private CatalogCategory freePriceCategory;
    private CatalogCategory offersCatalog;
    private PayoutServiceGroup payoutServicesCatalog;
    private Context context;

    /**
     * Static, so the root-id stack is shared by every CatalogTree and stays between rebuilds. Each
     * build pushes a new root and nothing here pops it except goToPreviewRootId.
     */
    private static Stack<Long> rootId = new Stack<>();

    public CatalogTree(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Build tree of payout service groups placed under a go-up root node
     * @param payoutServiceGroups to build tree with
     */
    public void buildTreeWithOnlyServices(@NonNull List<PayoutServiceGroup> payoutServiceGroups) {
        // Clears the whole map, including category nodes from an earlier buildTree, even when the
        // list is empty and nothing is rebuilt.
        idToNode.clear();
        if (!payoutServiceGroups.isEmpty()) {
            // A new go-up group with GOTO_UP_ID becomes the root, so every group ends up a direct
            // child of that go-up node.
            PayoutServiceGroup rootServiceGroup = getOrCreateGoUpPayoutServiceGroup();
            CatalogNode root = new CatalogNode(rootServiceGroup);
            rootId.add(rootServiceGroup.getId());
            idToNode.put(rootId.peek(), root);
            // Every node goes into the map before any links are made, so later parent lookups find
            // their target. A later group with a duplicate id replaces the earlier node.
            for (PayoutServiceGroup payoutServiceGroup : payoutServiceGroups) {
                CatalogNode serviceGroupNode = new CatalogNode(payoutServiceGroup);
                idToNode.put(payoutServiceGroup.getId(), serviceGroupNode);
            }

            for (PayoutServiceGroup payoutServiceGroup : payoutServiceGroups) {
                long id = payoutServiceGroup.getId();
                CatalogNode node = idToNode.get(id);
                long parentId = rootId.peek();
                CatalogNode parentNode = idToNode.get(parentId);
                if (parentNode != null) {
                    parentNode.getChildren().add(node);
                    node.setParent(parentNode);
                }
            }
            allPayoutServiceGroups.clear();
            allPayoutServiceGroups.addAll(payoutServiceGroups);
        }
    }

    /**
     * Lookup for tree root among categories and build hierarchy of other categories
     * @param getCategoriesByParentIdFunction function to get categories by parent id
     * @param getOffersByParentIdFunction function to get offers by parent id
     * @param payoutServiceGroups to add to catalogs
     */
    public void buildTree(@NonNull Func1<Long, List<CatalogCategory>> getCategoriesByParentIdFunction,
                          @NonNull Func1<Long, List<ShopOffer>> getOffersByParentIdFunction,
                          @NonNull List<PayoutServiceGroup> payoutServiceGroups) {
        this.getCategoriesByParentIdFunction = getCategoriesByParentIdFunction;
        this.getOffersByParentIdFunction = getOffersByParentIdFunction;
        List<CatalogCategory> categories = getCategoriesByParentId(ROOT_CATALOG_ID);
        // With no category under ROOT_CATALOG_ID the old tree, root stack and group list stay as
        // they were. Only the first category returned becomes the root; any others are ignored.
        if (!categories.isEmpty()) {
            CatalogCategory rootCategory = categories.get(0);
            idToNode.clear();
            Long rootCategoryId = rootCategory.getId();
            rootId.add(rootCategoryId);
            CatalogNode root = new CatalogNode(rootCategory);
            idToNode.put(rootId.peek(), root);
            // Adds nodes for every category under the root, recursively, before linking. Only the
            // root's direct children are linked below.
            fillCatalogCategories(rootCategoryId);
            for (PayoutServiceGroup payoutServiceGroup : payoutServiceGroups) {
                CatalogNode serviceGroupNode = new CatalogNode(payoutServiceGroup);
                idToNode.put(payoutServiceGroup.getId(), serviceGroupNode);
            }
            // The root is its own parent, so walking up never returns null at the top. A loop that
            // climbs until parent is null would never stop.
            root.setParent(root);
            // This queries only the root's direct children, so deeper categories stay in the map
            // but are never attached to a parent.
            List<CatalogCategory> sortedCategories = getSortedCategoriesByParentId(rootCategory.getId());
            for (CatalogCategory category : sortedCategories) {
                long id = category.getId();
                CatalogNode node = idToNode.get(id);
                long parentId = category.getParentId();
                CatalogNode parentNode = idToNode.get(parentId);
                if (parentNode != null) {
                    parentNode.getChildren().add(node);
                    node.setParent(parentNode);
                }
            }

            // Groups are attached to the root after the categories, so they come after them in the
            // child list.
            for (PayoutServiceGroup payoutServiceGroup : payoutServiceGroups) {
                long id = payoutServiceGroup.getId();
                CatalogNode node = idToNode.get(id);
                long parentId = rootId.peek();
                CatalogNode parentNode = idToNode.get(parentId);
                if (parentNode != null) {
                    parentNode.getChildren().add(node);
                    node.setParent(parentNode);
                }
            }
            allPayoutServiceGroups.clear();
            allPayoutServiceGroups.addAll(payoutServiceGroups);
        }
    }

    @NonNull
    private void fillCatalogCategories(Long rootCategoryId) {
        List<CatalogCategory> categories = getSortedCategoriesByParentId(rootCategoryId);
        for (CatalogCategory category : categories) {
            CatalogNode catalogCategoryNode = new CatalogNode(category);
            idToNode.put(category.getId(), catalogCategoryNode);
            // Recursion follows parentId links; a cycle in the category data would recurse until
            // the stack overflows.
            fillCatalogCategories(category.getId());
        }
    }

    /**
     * Get catalog categories with parent ( directly above current parent in hierarchy ) with parentId : parentId
     * @param parentId catalog category id for parent
     * @return list of shop catalog categories in current parent
     */
    @NonNull
    public List<CatalogCategory> getCategoriesByParentId(long parentId) {
        // Before the first buildTree no function is set, so this returns an empty list.
        List<CatalogCategory> categories = (getCategoriesByParentIdFunction != null) ?
                getCategoriesByParentIdFunction.call(parentId) : new ArrayList<>();
        return categories;
    }

    /**
     * Get alphabetical sorted categories by parentId
     * @param parentId node id
     * @return categories
     */
    @NonNull
    public List<CatalogCategory> getSortedCategoriesByParentId(long parentId){
        List<CatalogCategory> categories = getCategoriesByParentId(parentId);
        // Sorts the list in place, so the list the function returned is reordered. A null title
        // throws NullPointerException. toLowerCase() uses the default locale.
        Collections.sort(categories, (f, s) -> f.getTitle().toLowerCase().compareTo(s.getTitle().toLowerCase()));
        return categories;
    }

    /**
     * Get catalog offers in parent with parentId : parentId
     * @param parentId catalog offer category id for parent
     * @return list of shop offers in current parent
     */
    @NonNull
    public List<ShopOffer> getShopOffersByParentId(long parentId) {
        List<ShopOffer> offers = (getOffersByParentIdFunction != null) ?
                getOffersByParentIdFunction.call(parentId) : new ArrayList<>();
        return offers;
    }

    /**
     * Get alphabetical sorted shop offers by parentId
     * @param parentId node id
     * @return sorted shop offers
     */
    @NonNull
    public List<ShopOffer> getSortedShopOffersByParentId(long parentId) {
        List<ShopOffer> offers = getShopOffersByParentId(parentId);
        Collections.sort(offers, (f, s) -> f.getLowerCaseName().compareTo(s.getLowerCaseName()));
        return offers;
    }

    @NonNull
    public List<ShopOffer> getAllSortedShopOffers() {
        // ANY_PARENT_ID (-1) is passed to the offers function, which must read it as meaning all
        // offers; this class gives it no meaning of its own.
        return getSortedShopOffersByParentId(ANY_PARENT_ID);
    }

    @NonNull
    private List<PayoutService> getAllPayoutServices() {
        return getAllPayouServices(allPayoutServiceGroups);
    }

    @NonNull
    private List<PayoutService> getAllPayouServices(@NonNull List<PayoutServiceGroup> payoutServiceGroups) {
        List<PayoutService> allPayoutServices = new ArrayList<>();
        for (PayoutServiceGroup payoutServiceGroup : payoutServiceGroups) {
            allPayoutServices.addAll(payoutServiceGroup.getPayoutServices());
        }
        return allPayoutServices;
    }

    @NonNull
    public List<PayoutService> getAllSortedPayoutServices() {
        List<PayoutService> payouServices = getAllPayoutServices();
        // Sorts a fresh list, so allPayoutServiceGroups is not reordered.
        Collections.sort(payouServices, (lhs, rhs) -> lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase()));
        return payouServices;
    }

    /**
     * Get catalog node which have id : id
     * @param id catalog node id
     * @return catalog node or null if node not found
     */
    @Nullable
    public CatalogNode getCatalogParentNode(long id){
        return idToNode.get(id);
    }

    /**
     * Get CatalogNodes in parent node which id == categoryId
     * @param categoryId parent catalog node id
     * @return CatalogNodes in parent node
     */
    @NonNull
    public List<CatalogNode> getCatalogChildrenNodes(long categoryId) {
        CatalogNode node = idToNode.get(categoryId);
        List<CatalogNode> categories;
        if (node == null) {
            categories = new ArrayList<>();
        } else {
            // Returns a copy so callers cannot change the node's own child list.
            categories = new ArrayList<>();
            for (CatalogNode catalogCategoryNode : node.getChildren()) {
                categories.add(catalogCategoryNode);
            }
        }
        return categories;
    }

    /**
     * Get catalog node by id
     * @param id catalog category id
     * @return catalog category node
     */

    @Nullable
    public CatalogNode getCatalogCategoryNode(long id) {
        return !idToNode.containsKey(id) ? null : idToNode.get(id);
    }

    /**
     * Get last seted root id. Default value is {@link CatalogTree#ROOT_CATALOG_ID}
     * @return last seted root id or ROOT_CATALOG_ID if root not seted
     */
    public static long getRootId() {
        // Returns the root of the most recent build, not necessarily this tree's root, because the
        // stack is static.
        return !rootId.isEmpty() ? rootId.peek() : ROOT_CATALOG_ID;
    }

    /**
     * Return to the previously set root id
     */
    public static void goToPreviewRootId() {
        // Popping an empty stack is ignored, so extra calls leave getRootId at ROOT_CATALOG_ID.
        if (!rootId.isEmpty()) {
            rootId.pop();
        }

    }

    /**
     * Get or Create free price category
     * @return free price CatalogCategory
     */
    @NonNull
    public CatalogCategory getOrCreateFreePriceCategory() {
        // Made once per tree; the title comes from resources the first time it is needed.
        if (freePriceCategory == null) {
            freePriceCategory = new CatalogCategory();
            freePriceCategory.setId(FREE_PRICE_ID);
            freePriceCategory.setTitle(context.getString(R.string.free_price_title));
        }
        return freePriceCategory;
    }

    /**
     * Get or Create offers catalog
     * @return offers catalog CatalogCategory
     */

    @NonNull
    public CatalogCategory getOrCreateOffersCatalog() {
        if (offersCatalog == null) {
            offersCatalog = new CatalogCategory();
            offersCatalog.setId(OFFERS_CATALOG_ID);
            offersCatalog.setTitle(context.getString(R.string.offers_catalog_title));
        }
        return offersCatalog;
    }

    /**
     * Get or Create payout services catalog
     * @return payout services catalog PayoutServiceGroup
     */
    @NonNull
    public PayoutServiceGroup getOrCreatePayoutServiceCatalog() {
        if (payoutServicesCatalog == null) {
            payoutServicesCatalog = new PayoutServiceGroup();
            payoutServicesCatalog.setId(PAYOUT_SERVICE_CATALOG_ID);
            payoutServicesCatalog.setName(context.getString(R.string.payout_services_catalog_title));
        }
        return payoutServicesCatalog;
    }

    @NonNull
    public PayoutServiceGroup getOrCreateGoUpPayoutServiceGroup() {
        PayoutServiceGroup payoutServiceGroup = new PayoutServiceGroup();
        payoutServiceGroup.setId(GOTO_UP_ID);
        return payoutServiceGroup;
    }

    /**
     * Create sub-catalog category with id GOTO_UP_ID
     * @return CatalogCategory
     */
    @NonNull
    public CatalogCategory getOrCreateGoUpCatalogCategory() {
        CatalogCategory category = new CatalogCategory();
        category.setId(GOTO_UP_ID);
        return category;
    }

}
