/*
 * Realm node of a category tree, parsed from JSON with its child categories nested in the
 * categories list. Plain getters and setters carry the fields, with two exceptions: the root
 * category's title is resolved through the app repository's localized strings, and the child list
 * is created on first access.
 */
package com.melmetec.icore.model.catalog;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.App;
import com.melmetec.icore.catalogcategories.CatalogTree;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CatalogCategory extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("parent_id")
    @Expose
    private long parentId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("categories")
    @Expose
    private RealmList<CatalogCategory> categories;
    @SerializedName("picture")
    @Expose
    private String pictureUrl;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("show_in_catalog")
    private boolean showInCatalog;

    public Long getId() {
        return id;
    }

    /**
     * Takes a primitive long, while getId returns a Long that is null until an id is set or
     * parsed.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        // The root category's title is a localizable key
        if (CatalogTree.getRootId() == getId()) {
            // Only the category whose id matches CatalogTree.getRootId() goes through the
            // repository; every other category returns its stored title unchanged.
            return App.getInstance().getRepository().getLocalizableString(title);
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    public RealmList<CatalogCategory> getCategories() {
        // When the field is null, an empty list is created and kept in the field, so callers never
        // get null and later additions stay on this object.
        return categories == null ? (categories = new RealmList<>()) : categories;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isShowInCatalog() {
        return showInCatalog;
    }

    public void setShowInCatalog(boolean showInCatalog) {
        this.showInCatalog = showInCatalog;
    }
}
