/*
 * Realm accessor pairs for a currency's Integer id and its name and code strings.
 */
package io.realm;

public interface CurrencyRealmProxyInterface {
    public Integer realmGet$id();
    public String realmGet$name();
    public String realmGet$code();
    public void realmSet$id(Integer value);
    public void realmSet$name(String value);
    public void realmSet$code(String value);
}
