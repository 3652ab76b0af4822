/*
 * Realm accessor pairs for a localization entry that maps a string key to a string value.
 */
package io.realm;

public interface LocalizationRealmProxyInterface {
    String realmGet$key();
    void realmSet$key(String key);

    String realmGet$value();
    void realmSet$value(String value);

}
