/*
 * Realm accessor pair for a single String field, data.
 */
package io.realm;

public interface AttributeValueRealmProxyInterface {
    public String realmGet$data();
    public void realmSet$data(String value);
}
