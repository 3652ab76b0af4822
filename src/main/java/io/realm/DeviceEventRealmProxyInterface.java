/*
 * Realm accessor pairs for a device event: primitive int id plus slug, title and language-data
 * strings.
 */
package io.realm;

public interface DeviceEventRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$slug();
    public String realmGet$title();
    /**
     * Held as a String, not a boolean.
     */
    public String realmGet$isShiftEvent();
    public String realmGet$langData();
    public void realmSet$id(int value);
    public void realmSet$slug(String value);
    public void realmSet$title(String value);
    public void realmSet$isShiftEvent(String value);
    public void realmSet$langData(String value);
}
