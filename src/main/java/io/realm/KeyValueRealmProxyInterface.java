/*
 * Realm accessor pairs for a simple string key paired with a string value.
 */
package io.realm;

public interface KeyValueRealmProxyInterface {
    String realmGet$key();
    void realmSet$key(String key);

    String realmGet$value();
    void realmSet$value(String value);
}
