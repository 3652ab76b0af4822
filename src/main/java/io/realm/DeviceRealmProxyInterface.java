/*
 * Realm accessor pairs for a device: a boxed Integer id, code and name strings, and primitive
 * inner, channel and trade-point ids, which can't be null.
 */
package io.realm;

public interface DeviceRealmProxyInterface {
    public Integer realmGet$id();
    public String realmGet$code();
    public int realmGet$innerId();
    public long realmGet$channelId();
    public long realmGet$tradePointId();
    public String realmGet$name();
    public void realmSet$id(Integer value);
    public void realmSet$code(String value);
    public void realmSet$innerId(int value);
    public void realmSet$channelId(long value);
    public void realmSet$tradePointId(long value);
    public void realmSet$name(String value);
}
