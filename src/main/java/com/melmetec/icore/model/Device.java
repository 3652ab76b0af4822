/*
 * Stores this cash device as the server registers it, as a Realm object keyed by id: a code, an
 * inner number, the ids of its channel and trade point, and a name. Public getters for id, inner
 * id, channel id and name go through the realmGet$ accessors so a managed proxy can serve them;
 * code and trade point id are reached only through the accessors.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.DeviceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * This cash device as the server registers it: its channel, trade point and inner number.
 */
public class Device extends RealmObject implements DeviceRealmProxyInterface {

    @PrimaryKey
    @Expose
    private Integer id;

    @Expose
    private String code;

    /**
     * Primitive int, so a JSON answer without "inner_id" reads as 0 rather than null.
     */
    @SerializedName("inner_id")
    @Expose
    private int innerId;

    /**
     * Primitive long, so a missing "channel_id" reads as 0, while Channel keeps its id as a
     * nullable Long.
     */
    @SerializedName("channel_id")
    @Expose
    private long channelId;

    /**
     * Same zero default when "trade_point_id" is absent.
     */
    @SerializedName("trade_point_id")
    @Expose
    private long tradePointId;

    @Expose
    private String name;

    public Integer getId() {
        return realmGet$id();
    }

    public int getInnerId() {
        return realmGet$innerId();
    }

    /**
     * Comparing this primitive with a Long such as Channel.getId() unboxes the Long, which throws
     * NullPointerException when it is null.
     */
    public long getChannelId() {
        return realmGet$channelId();
    }

    public String getName() {
        return realmGet$name();
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public void realmSet$code(String value) {
        this.code = value;
    }

    @Override
    public int realmGet$innerId() {
        return innerId;
    }

    @Override
    public void realmSet$innerId(int value) {
        this.innerId = value;
    }

    @Override
    public long realmGet$channelId() {
        return channelId;
    }

    @Override
    public void realmSet$channelId(long value) {
        this.channelId = value;
    }

    @Override
    public long realmGet$tradePointId() {
        return tradePointId;
    }

    @Override
    public void realmSet$tradePointId(long value) {
        this.tradePointId = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }
}
