/*
 * String accessor pairs for a record id and its order number.
 */
package io.realm;

public interface SyncOrderRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$orderNumber();
    public void realmSet$orderNumber(String value);
}
