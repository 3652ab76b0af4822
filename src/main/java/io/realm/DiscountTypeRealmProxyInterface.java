/*
 * Realm accessor pairs for a discount type: a primitive int id plus slug, title, description and
 * language-data strings.
 */
package io.realm;

public interface DiscountTypeRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$slug();
    public String realmGet$description();
    public String realmGet$title();
    public String realmGet$langData();
    public void realmSet$id(int value);
    public void realmSet$slug(String value);
    public void realmSet$description(String value);
    public void realmSet$title(String value);
    public void realmSet$langData(String value);
}
