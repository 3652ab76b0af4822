/*
 * Stores a sales channel of the profile as a Realm object keyed by id, with status, profile, type
 * and related ids, a name, an enable flag and the nested trade point. The public getters call the
 * realmGet$ accessors rather than the fields, so when Realm serves a managed proxy that overrides
 * those accessors, callers read the stored data and not the empty plain fields. Only id, name and
 * trade point have public getters; the rest is reached through the accessors.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ChannelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A sales channel of the profile, tied to one trade point.
 */
public class Channel extends RealmObject implements ChannelRealmProxyInterface {

    /**
     * Primary key: Realm keeps at most one Channel per id.
     */
    @PrimaryKey
    @Expose
    private Long id;

    @SerializedName("status_id")
    @Expose
    private Long statusId;

    @SerializedName("profile_id")
    @Expose
    private Long profileId;

    @SerializedName("type_id")
    @Expose
    private Long typeId;

    @SerializedName("related_id")
    @Expose
    private Long relatedId;

    @Expose
    private String name;

    /**
     * Boxed Boolean, so a value missing from JSON stays null rather than false.
     */
    @Expose
    private Boolean enable;

    /**
     * A link to another Realm object, parsed from the nested "trade_point" JSON object.
     */
    @SerializedName("trade_point")
    @Expose
    private TradePoint tradePoint;

    /**
     * Goes through the accessor so that a managed proxy's override is used.
     */
    public Long getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Null when the JSON carried no trade_point.
     */
    public TradePoint getTradePoint() {
        return realmGet$tradePoint();
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public Long realmGet$statusId() {
        return statusId;
    }

    @Override
    public void realmSet$statusId(Long value) {
        this.statusId = value;
    }

    @Override
    public Long realmGet$profileId() {
        return profileId;
    }

    @Override
    public void realmSet$profileId(Long value) {
        this.profileId = value;
    }

    @Override
    public Long realmGet$typeId() {
        return typeId;
    }

    @Override
    public void realmSet$typeId(Long value) {
        this.typeId = value;
    }

    @Override
    public Long realmGet$relatedId() {
        return relatedId;
    }

    @Override
    public void realmSet$relatedId(Long value) {
        this.relatedId = value;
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
    public Boolean realmGet$enable() {
        return enable;
    }

    @Override
    public void realmSet$enable(Boolean value) {
        this.enable = value;
    }

    @Override
    public TradePoint realmGet$tradePoint() {
        return tradePoint;
    }

    @Override
    public void realmSet$tradePoint(TradePoint value) {
        this.tradePoint = value;
    }
}
