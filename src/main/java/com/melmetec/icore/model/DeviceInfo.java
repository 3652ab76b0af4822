/*
 * Stores the server's details of a registered device as a Realm object keyed by the device's id
 * rather than an own id: name, description, fiscal mode flag, the channel, type, trade point,
 * condition and status ids, and the device's inner id. Only getFiscalMode is a public getter,
 * routed through its accessor so a managed proxy can serve it; every other field is reached
 * through the realmGet$/realmSet$ accessors. Every field is boxed, so any value missing from the
 * JSON stays null.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.DeviceInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Details of a registered device, kept by device id; fiscalMode tells if it prints fiscal receipts.
 */
public class DeviceInfo extends RealmObject implements DeviceInfoRealmProxyInterface {

    /**
     * Keyed by JSON "device_id", so Realm keeps at most one row per device; the type matches
     * Device's Integer id.
     */
    @PrimaryKey
    @SerializedName("device_id")
    @Expose
    private Integer deviceId;

    @Expose
    private String name;

    @Expose
    private String description;

    /**
     * Boxed Boolean: null when the server sends no value.
     */
    @SerializedName("fiscal_mode")
    @Expose
    private Boolean fiscalMode;

    /**
     * Nullable Long here, while Device keeps its channel id as a primitive long that defaults to
     * 0.
     */
    @SerializedName("channel_id")
    @Expose
    private Long channelId;

    @SerializedName("type_id")
    @Expose
    private Integer typeId;

    @SerializedName("trade_point_id")
    @Expose
    private Long tradePointId;

    @SerializedName("condition_id")
    @Expose
    private Integer conditionId;

    /**
     * Maps JSON "device_inner_id"; Device holds its inner id as a primitive int, this one is a
     * nullable Integer.
     */
    @SerializedName("device_inner_id")
    @Expose
    private Integer deviceInnerId;

    @SerializedName("status_id")
    @Expose
    private Integer statusId;

    /**
     * Returns the boxed value, so using it in an if or assigning it to a boolean unboxes it and
     * throws NullPointerException when it is null; compare with Boolean.TRUE or check for null
     * first.
     */
    public Boolean getFiscalMode() {
        return realmGet$fiscalMode();
    }

    @Override
    public Integer realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public void realmSet$deviceId(Integer value) {
        this.deviceId = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public Boolean realmGet$fiscalMode() {
        return fiscalMode;
    }

    @Override
    public void realmSet$fiscalMode(Boolean value) {
        this.fiscalMode = value;
    }

    @Override
    public Long realmGet$channelId() {
        return channelId;
    }

    @Override
    public void realmSet$channelId(Long value) {
        this.channelId = value;
    }

    @Override
    public Integer realmGet$typeId() {
        return typeId;
    }

    @Override
    public void realmSet$typeId(Integer value) {
        this.typeId = value;
    }

    @Override
    public Long realmGet$tradePointId() {
        return tradePointId;
    }

    @Override
    public void realmSet$tradePointId(Long value) {
        this.tradePointId = value;
    }

    @Override
    public Integer realmGet$conditionId() {
        return conditionId;
    }

    @Override
    public void realmSet$conditionId(Integer value) {
        this.conditionId = value;
    }

    @Override
    public Integer realmGet$deviceInnerId() {
        return deviceInnerId;
    }

    @Override
    public void realmSet$deviceInnerId(Integer value) {
        this.deviceInnerId = value;
    }

    @Override
    public Integer realmGet$statusId() {
        return statusId;
    }

    @Override
    public void realmSet$statusId(Integer value) {
        this.statusId = value;
    }
}
