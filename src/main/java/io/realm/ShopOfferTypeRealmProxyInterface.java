/*
 * Accessor pairs for an offer type keyed by a nullable Long id, with slug, title and langData
 * strings and a RealmList of ShopOfferTypeAttribute entries.
 */
package io.realm;

import com.melmetec.icore.model.catalog.ShopOfferTypeAttribute;

public interface ShopOfferTypeRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$langData();
    public void realmSet$langData(String value);
    public RealmList<ShopOfferTypeAttribute> realmGet$typeAttributes();
    public void realmSet$typeAttributes(RealmList<ShopOfferTypeAttribute> value);
}
