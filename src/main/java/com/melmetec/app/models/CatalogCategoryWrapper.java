/*
 * Flattens a catalog category hierarchy into a depth-first list of wrappers whose display names
 * carry one nesting mark per ancestor. buildCategoryTree must run first: it links each category
 * into its parent's child collection by matching parent ids. getTree then walks those collections
 * from the first category with parent id 0, and each wrapper records its depth.
 */
package com.melmetec.app.models;

import android.support.annotation.NonNull;

import com.melmetec.icore.model.catalog.CatalogCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CatalogCategoryWrapper {
    private static final String NESTING_SYMBOL = "– ";

    private CatalogCategory catalogCategory;
    private String name;
    private int ancestorCount;

    public CatalogCategoryWrapper(@NonNull CatalogCategory catalogCategory, int ancestorCount) {
        name = catalogCategory.getTitle();
        this.catalogCategory = catalogCategory;
        this.ancestorCount = ancestorCount;
        for (int i = 0; i < ancestorCount; i++) {
            // Prepends one mark per level, so the title "Tea" with ancestorCount 2 becomes "– –
            // Tea".
            name = NESTING_SYMBOL + name;
        }
    }

    @NonNull
    public CatalogCategory getCatalogCategory() {
        return catalogCategory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAncestorCount() {
        return ancestorCount;
    }

    public static void buildCategoryTree(@NonNull List<CatalogCategory> categories) {
        HashMap<Long, CatalogCategory> idNodes = new HashMap<>();
        for (CatalogCategory c : categories) {
            idNodes.put(c.getId(), c);
        }
        // A category whose parent id matches no listed category is attached nowhere, and running
        // this again on the same objects adds each child to its parent's collection a second time.
        for (CatalogCategory c : categories) {
            CatalogCategory parent = idNodes.get(c.getParentId());
            if (parent != null) {
                parent.getCategories().add(c);
            }
        }
    }

    @NonNull
    public static List<CatalogCategoryWrapper> getTree(@NonNull List<CatalogCategory> categories) {
        List<CatalogCategoryWrapper> res = new ArrayList<>();
        CatalogCategoryWrapper root = null;
        for (CatalogCategory node : categories) {
            // Only the first category with parent id 0 is used, because the loop stops there;
            // other such categories and their subtrees do not appear in the result.
            if (node.getParentId() == 0) {
                root = new CatalogCategoryWrapper(node, 0);
                res.add(root);
                break;
            }
        }
        if (root != null) {
            fillParentNode(root, res);
        }
        return res;
    }

    private static void fillParentNode(@NonNull CatalogCategoryWrapper parent, @NonNull List<CatalogCategoryWrapper> res) {
        // Pre-order walk: each child is added just before its own descendants, so the list reads
        // like an indented outline.
        for (CatalogCategory node : parent.getCatalogCategory().getCategories()) {
            CatalogCategoryWrapper wrapper = new CatalogCategoryWrapper(node, parent.getAncestorCount() + 1);
            res.add(wrapper);
            fillParentNode(wrapper, res);
        }
    }
}
