/*
 * Realm field accessors for an account: a boxed Long id, the amount as a String, and the currency
 * both as an Integer id and as a string.
 */
package io.realm;

public interface AccountRealmProxyInterface {
    public Long realmGet$id();
    public String realmGet$amount();
    public Integer realmGet$currencyId();
    public String realmGet$currency();
    public void realmSet$id(Long value);
    public void realmSet$amount(String value);
    public void realmSet$currencyId(Integer value);
    public void realmSet$currency(String value);
}
