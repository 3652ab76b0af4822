/*
 * Accessor pairs for one offer-type attribute: a nullable Long type id, string id, slug, title and
 * langData, and a linked AttributeValue object holding its value.
 */
package io.realm;

import com.melmetec.icore.model.catalog.AttributeValue;

public interface ShopOfferTypeAttributeRealmProxyInterface {
    public Long realmGet$typeId();
    public void realmSet$typeId(Long value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$langData();
    public void realmSet$langData(String value);
    public AttributeValue realmGet$value();
    public void realmSet$value(AttributeValue value);
}
