/*
 * Accessors for an Integer id and title, description and langData strings; here all setters come
 * before the getters.
 */
package io.realm;

public interface StatusRealmProxyInterface {
    public void realmSet$id(Integer value);
    public void realmSet$title(String value);
    public void realmSet$description(String value);
    public void realmSet$langData(String value);
    public Integer realmGet$id();
    public String realmGet$title();
    public String realmGet$description();
    public String realmGet$langData();
}
