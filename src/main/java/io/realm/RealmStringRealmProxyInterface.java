package io.realm;

/**
 * Field accessor of a stored string wrapper (lists of strings are lists of these).
 */
public interface RealmStringRealmProxyInterface {
    public String realmGet$string();
    public void realmSet$string(String value);
}
