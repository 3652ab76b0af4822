/*
 * Wraps one entry of the catalog tree: a shop-offer category or a payout service group, chosen by
 * the constructor, which also fixes the node type. getId and getName switch on that type to read
 * the wrapped entity. CatalogTree links nodes after creating them by adding to the list from
 * getChildren and calling setParent.
 */
package com.melmetec.icore.catalogcategories;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.icore.App;
import com.melmetec.icore.model.catalog.CatalogCategory;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.model.services.out.PayoutServiceGroup;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents root or parent/child hierarchy of catalog entity in {@link com.melmetec.icore.catalogcategories.CatalogTree}
 */
public class CatalogNode {
    /**
     * getChildren hands out this list itself, so CatalogTree's additions land directly in the
     * node.
     */
    private List<CatalogNode> children = new ArrayList<>();
    private CatalogNode parent;
    private CatalogCategory catalogCategory;
    private PayoutServiceGroup payoutServiceGroup;
    private CatalogNodeType type;

    public enum CatalogNodeType {
        SHOP_OFFER_CATEGORY,
        PAYOUT_SERVICE_GROUP,
        GO_UP
    }

    public CatalogNode(CatalogCategory catalogCategory) {
        this.catalogCategory = catalogCategory;
        this.type = CatalogNodeType.SHOP_OFFER_CATEGORY;
    }

    public CatalogNode(PayoutServiceGroup payoutServiceGroup) {
        this.payoutServiceGroup = payoutServiceGroup;
        this.type = CatalogNodeType.PAYOUT_SERVICE_GROUP;
    }

    @Nullable
    public CatalogCategory getCatalogCategory() {
        return catalogCategory;
    }

    @Nullable
    public PayoutServiceGroup getPayoutServiceGroup() {
        return payoutServiceGroup;
    }

    @NonNull
    List<CatalogNode> getChildren() {
        return children;
    }

    @Nullable
    public CatalogNode getParent() {
        return parent;
    }

    /**
     * When CatalogTree builds from categories, it makes the root its own parent, so a walk up
     * through getParent must also stop at a self-parented node, not only at null.
     */
    public void setParent(CatalogNode parent) {
        this.parent = parent;
    }

    @NonNull
    public CatalogNodeType getType() {
        return type;
    }

    /**
     * The default branch falls back to the tree's current root id; the cases above cover every
     * constant of the enum.
     */
    public long getId() {
        long id;
        switch (getType()) {
            case SHOP_OFFER_CATEGORY:
                id = catalogCategory.getId();
                break;
            case PAYOUT_SERVICE_GROUP:
                id = payoutServiceGroup.getId();
                break;
            case GO_UP:
                id = CatalogTree.GOTO_UP_ID;
                break;
            default:
                id = CatalogTree.getRootId();
                break;
        }
        return id;
    }

    /**
     * Category titles are used as they are, while group names are keys looked up through the app
     * repository's localizable strings. For example, a GO_UP node yields an empty string.
     */
    @NonNull
    public String getName() {
        String name;
        switch (getType()) {
            case SHOP_OFFER_CATEGORY:
                name = catalogCategory.getTitle();
                break;
            case PAYOUT_SERVICE_GROUP:
                name = App.getInstance().getRepository().getLocalizableString(payoutServiceGroup.getName());
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Needs a PAYOUT_SERVICE_GROUP node, because payoutServiceGroup is null for category nodes. It
     * ORs every service's enable flag without stopping early, so an empty group gives false.
     */
    public boolean isContainEnableService() {
        boolean result = false;
        RealmList<PayoutService> payoutServices = payoutServiceGroup.getPayoutServices();
        for (PayoutService payoutService : payoutServices) {
            result |= payoutService.getEnable();
        }
        return result;
    }
}
