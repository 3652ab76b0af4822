package io.realm;

/**
 * Field accessor of a stored number wrapper (lists of numbers are lists of these).
 */
public interface RealmNumberRealmProxyInterface {
    public long realmGet$number();
    public void realmSet$number(long value);
}
