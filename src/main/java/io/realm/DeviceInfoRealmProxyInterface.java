/*
 * Realm accessor pairs for device info: Integer ids for the device, type, condition, inner id and
 * status, a name, a description and a fiscal-mode flag.
 */
package io.realm;

public interface DeviceInfoRealmProxyInterface {
    public Integer realmGet$deviceId();
    public String realmGet$name();
    public String realmGet$description();
    /**
     * Boxed Boolean, so fiscal mode may be null as well as true or false.
     */
    public Boolean realmGet$fiscalMode();
    /**
     * channelId and tradePointId are Long, while every other id here is Integer.
     */
    public Long realmGet$channelId();
    public Integer realmGet$typeId();
    public Long realmGet$tradePointId();
    public Integer realmGet$conditionId();
    public Integer realmGet$deviceInnerId();
    public Integer realmGet$statusId();
    public void realmSet$deviceId(Integer value);
    public void realmSet$name(String value);
    public void realmSet$description(String value);
    public void realmSet$fiscalMode(Boolean value);
    public void realmSet$channelId(Long value);
    public void realmSet$typeId(Integer value);
    public void realmSet$tradePointId(Long value);
    public void realmSet$conditionId(Integer value);
    public void realmSet$deviceInnerId(Integer value);
    public void realmSet$statusId(Integer value);
}
