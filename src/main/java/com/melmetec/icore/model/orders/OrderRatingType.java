/*
 * Realm and Gson model of an order rating type, keyed by a Long id, with an indexed slug, a title
 * and a localization string. The getters read through the realmGet$ accessors used by the Realm
 * proxy.
 */
package com.melmetec.icore.model.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OrderRatingTypeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class OrderRatingType extends RealmObject implements OrderRatingTypeRealmProxyInterface {

    /**
     * Ids to compare with getId. getId returns a Long, so a comparison such as getId() ==
     * POSITIVE_ID unboxes it and throws NullPointerException if the id is null.
     */
    public static final int POSITIVE_ID = 1;
    public static final int NEUTRAL_ID = 2;
    public static final int NEGATIVE_ID = 3;

    @Expose
    @SerializedName("id")
    @PrimaryKey
    private Long id;
    /**
     * Indexed so that lookups by slug avoid a full scan.
     */
    @Expose
    @SerializedName("slug")
    @Index
    private String slug;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("lang_data")
    private String langData;

    //region GETTER/SETTERS
    public Long getId() {
        return realmGet$id();
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getLangData() {
        return realmGet$langData();
    }

    public Long realmGet$id() {
        return id;
    }

    public String realmGet$langData() {
        return langData;
    }

    public String realmGet$slug() {
        return slug;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$id(Long id) {
        this.id = id;
    }

    public void realmSet$langData(String langData) {
        this.langData = langData;
    }

    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
    //endregion
}
