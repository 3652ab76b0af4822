/*
 * Supplies spinner rows for choosing a catalog category, and each row is labelled by its category
 * title. create wraps the given categories. When no title equals the given name, ignoring case and
 * surrounding spaces, create puts a placeholder for a new category with that name first.
 * getCatalogCategoryIndex uses the same title comparison to find a row's position.
 */
package com.melmetec.app.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;

import com.melmetec.app.R;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.model.catalog.CatalogCategory;

import java.util.ArrayList;
import java.util.List;

public class ShopOfferModelCategoriesAdapter extends ArrayAdapter<ShopOfferModelCategoriesAdapter.CatalogCategoryRepr> {

    public ShopOfferModelCategoriesAdapter(Context context, int resource, List<CatalogCategoryRepr> objects) {
        super(context, resource, objects);
    }

    public static ShopOfferModelCategoriesAdapter create(Context context, @Nullable String newCategoryName, List<CatalogCategory> catalogCategories) {
        List<CatalogCategoryRepr> categories = new ArrayList<>();
        String categoryName = newCategoryName == null ? "" : newCategoryName;

        // Only compared with -1 below; when several titles match, the loop keeps the last one.
        int newCategoryIndex = -1;
        for (int i = 0; i < catalogCategories.size(); i++) {
            CatalogCategory catalogCategory = catalogCategories.get(i);
            categories.add(new CatalogCategoryRepr(catalogCategory));
            if (catalogCategory.getTitle() != null && catalogCategory.getTitle().trim().toLowerCase().equals(categoryName.trim().toLowerCase())) {
                newCategoryIndex = i;
            }
        }

        // no existing category matches the name: offer to create it as the first entry
        if (newCategoryIndex == -1) {
            // The placeholder has id 0, sits under the catalog root and is titled with the
            // requested name; a null name is treated as empty. For example, with titles "Shoes"
            // and "Bags", the name " bags " matches row 1 and adds no placeholder, while "Hats"
            // puts the placeholder at 0 and shifts Shoes and Bags to 1 and 2.
            CatalogCategory createNewCatalogCategory = new CatalogCategory();
            createNewCatalogCategory.setParentId(CatalogTree.getRootId());
            createNewCatalogCategory.setId(0L);
            createNewCatalogCategory.setTitle(categoryName);
            categories.add(0, new CatalogCategoryRepr(createNewCatalogCategory, context.getString(R.string.shop_offer_model_new_category)));
        }

        ShopOfferModelCategoriesAdapter adapter = new ShopOfferModelCategoriesAdapter(context, android.R.layout.simple_spinner_item, categories);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Returns the first row whose trimmed, lower-cased title equals the name's, or -1 when the
     * name is null or nothing matches. After create has added a placeholder for that name, the
     * placeholder is found at 0.
     */
    public int getCatalogCategoryIndex(@Nullable String categoryName) {
        if (categoryName != null) {
            for (int i = 0; i < getCount(); i++) {
                String title = getItem(i).catalogCategory.getTitle();
                if (title != null && title.trim().toLowerCase().equals(categoryName.trim().toLowerCase())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static class CatalogCategoryRepr {
        private CatalogCategory catalogCategory;
        private String formatString;

        public CatalogCategoryRepr(CatalogCategory catalogCategory) {
            this.catalogCategory = catalogCategory;
        }

        public CatalogCategoryRepr(CatalogCategory catalogCategory, String formatString) {
            this.catalogCategory = catalogCategory;
            this.formatString = formatString;
        }

        public CatalogCategory getCatalogCategory() {
            return catalogCategory;
        }

        /**
         * A row with a format string shows String.format(formatString, title), as the placeholder
         * does with the new-category text; other rows show the bare title, which may be null.
         */
        @Override
        public String toString() {
            return formatString != null ? String.format(formatString, catalogCategory.getTitle()) : catalogCategory.getTitle();
        }
    }
}
