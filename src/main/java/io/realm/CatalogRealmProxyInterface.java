/*
 * Realm accessor pairs for a catalog's Long id and Integer update time.
 */
package io.realm;

public interface CatalogRealmProxyInterface {
    public Long realmGet$id();
    public Integer realmGet$updateTime();
    public void realmSet$id(Long value);
    public void realmSet$updateTime(Integer value);
}
