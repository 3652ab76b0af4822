/*
 * Accessor pairs for a trade point: a Long id and title, description, address, inn and kpp
 * strings; no field is primitive, so any may be null.
 */
package io.realm;

public interface TradePointRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$inn();
    public void realmSet$inn(String value);
    public String realmGet$kpp();
    public void realmSet$kpp(String value);
}
