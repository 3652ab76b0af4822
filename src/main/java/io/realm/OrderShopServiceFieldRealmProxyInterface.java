/*
 * Realm accessor pairs for one field value of an order's shop service, keyed by a uuid and
 * pointing to a template field id.
 */
package io.realm;

public interface OrderShopServiceFieldRealmProxyInterface {
    String realmGet$uuid();
    void realmSet$uuid(String uuid);

    Integer realmGet$templateFieldId();
    void realmSet$templateFieldId(Integer templateFieldId);

    String realmGet$value();
    void realmSet$value(String value);
}
