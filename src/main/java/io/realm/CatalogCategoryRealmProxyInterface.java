/*
 * Realm accessor pairs for a catalog category, where each field has a getter and a setter of the
 * same type.
 */
package io.realm;

import com.melmetec.icore.model.catalog.CatalogCategory;

public interface CatalogCategoryRealmProxyInterface {
    public Long realmGet$id();
    /**
     * Primitive long, so the parent id can't be null, unlike the boxed id.
     */
    public long realmGet$parentId();
    public String realmGet$title();
    public String realmGet$color();
    public String realmGet$pictureUrl();
    /**
     * Holds CatalogCategory objects, so categories can nest.
     */
    public RealmList<CatalogCategory> realmGet$categories();
    public boolean realmGet$showInCatalog();
    public void realmSet$id(Long value);
    public void realmSet$parentId(long value);
    public void realmSet$title(String value);
    public void realmSet$color(String value);
    public void realmSet$pictureUrl(String value);
    public void realmSet$categories(RealmList<CatalogCategory> value);
    public void realmSet$showInCatalog(boolean value);
}
