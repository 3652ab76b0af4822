/*
 * Accessor pairs for a primitive int id plus slug, title and langData strings of one taxation
 * system.
 */
package io.realm;

public interface SystemOfTaxationRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$langData();
    public void realmSet$langData(String value);
}
