/*
 * Stores a kind of device event as a Realm object keyed by an int id, with a slug, a title, a
 * shift-event marker and the language data used to localize it. Only slug and langData have public
 * getters, routed through the accessors so a managed proxy can serve them; the rest is reached
 * through the realmGet$/realmSet$ accessors.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.DeviceEventRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A kind of device event, named by slug and localized through its language data.
 */
public class DeviceEvent extends RealmObject implements DeviceEventRealmProxyInterface {

    /**
     * Primitive int key: a JSON entry without "id" parses as 0, so several such entries would
     * share one key.
     */
    @PrimaryKey
    @Expose
    private int id;

    @Expose
    private String slug;

    @Expose
    private String title;

    /**
     * Kept as the raw text from JSON rather than a boolean, so any check has to compare strings.
     */
    @SerializedName("is_shift_event")
    @Expose
    private String isShiftEvent;

    /**
     * Held as one raw string; parsing it is left to whoever reads it.
     */
    @SerializedName("lang_data")
    @Expose
    private String langData;

    public String getSlug() {
        return realmGet$slug();
    }

    public String getLangData() {
        return realmGet$langData();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public void realmSet$slug(String value) {
        this.slug = value;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public String realmGet$isShiftEvent() {
        return isShiftEvent;
    }

    @Override
    public void realmSet$isShiftEvent(String value) {
        this.isShiftEvent = value;
    }

    @Override
    public String realmGet$langData() {
        return langData;
    }

    @Override
    public void realmSet$langData(String value) {
        this.langData = value;
    }
}
