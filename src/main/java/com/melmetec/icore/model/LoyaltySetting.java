/*
 * Stores a shop's loyalty settings as a Realm object keyed by id: fixed and percent bonuses for
 * known users and for new users, and an enable flag. Every amount is kept as a string and reached
 * only through the realmGet$/realmSet$ accessors, which on a plain instance read and write the
 * fields directly.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.LoyaltySettingRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Loyalty settings of a shop: fixed and percent bonuses for new and known users.
 */
public class LoyaltySetting extends RealmObject implements LoyaltySettingRealmProxyInterface {

    /**
     * Primary key: Realm keeps at most one LoyaltySetting per id.
     */
    @PrimaryKey
    @Expose
    private Long id;

    /**
     * Ties the settings to a shop by id only, not by a Realm link.
     */
    @SerializedName("shop_id")
    @Expose
    private Long shopId;

    /**
     * Maps JSON "fix_user", the fixed bonus for known users; kept as text, so it must be parsed
     * before use.
     */
    @SerializedName("fix_user")
    @Expose
    private String fixUser;

    /**
     * Maps JSON "fix_newuser", the fixed bonus for new users, also as text.
     */
    @SerializedName("fix_newuser")
    @Expose
    private String fixNewuser;

    /**
     * Text, so a percent sent as "5" or as "5.00" is stored exactly as sent and must be parsed
     * before use.
     */
    @SerializedName("percent_newuser")
    @Expose
    private String percentNewuser;

    @SerializedName("percent_user")
    @Expose
    private String percentUser;

    /**
     * Boxed Boolean: null when "enable" is absent, so null has to be handled apart from false.
     */
    @Expose
    private Boolean enable;

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public Long realmGet$shopId() {
        return shopId;
    }

    @Override
    public void realmSet$shopId(Long value) {
        this.shopId = value;
    }

    @Override
    public String realmGet$fixUser() {
        return fixUser;
    }

    @Override
    public void realmSet$fixUser(String value) {
        this.fixUser = value;
    }

    @Override
    public String realmGet$fixNewuser() {
        return fixNewuser;
    }

    @Override
    public void realmSet$fixNewuser(String value) {
        this.fixNewuser = value;
    }

    @Override
    public String realmGet$percentNewuser() {
        return percentNewuser;
    }

    @Override
    public void realmSet$percentNewuser(String value) {
        this.percentNewuser = value;
    }

    @Override
    public String realmGet$percentUser() {
        return percentUser;
    }

    @Override
    public void realmSet$percentUser(String value) {
        this.percentUser = value;
    }

    @Override
    public Boolean realmGet$enable() {
        return enable;
    }

    @Override
    public void realmSet$enable(Boolean value) {
        this.enable = value;
    }
}
