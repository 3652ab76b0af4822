/*
 * Describes an offer type as a Realm object filled by Gson from JSON, keyed by a numeric id and
 * searchable by an indexed slug, together with the ShopOfferTypeAttribute entries that belong to
 * the type. Public getters and setters delegate to the realmGet$/realmSet$ methods of
 * ShopOfferTypeRealmProxyInterface, which on this class just read or write the fields and on a
 * Realm-managed copy are overridden to work against the database.
 */
package com.melmetec.icore.model.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ShopOfferTypeRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class ShopOfferType extends RealmObject implements ShopOfferTypeRealmProxyInterface {

    /**
     * These are strings while the id field below is a Long, so they cannot be compared with
     * getId(); this class never reads them itself.
     */
    public final static String SIMPLE_ID = "normal_offer";
    public final static String ALCOHOL_ID = "alcohol_products";
    public final static String LOW_ALCOHOL_ID = "low_alcohol_products";
    /**
     * Boxed Long primary key, which Realm keeps unique across stored types.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private Long id;

    /**
     * Indexed so that Realm queries matching on slug avoid a full scan.
     */
    @SerializedName("slug")
    @Expose
    @Index
    private String slug;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Kept as the raw string received; this class does not parse it.
     */
    @SerializedName("lang_data")
    @Expose
    private String langData;

    /**
     * Each entry is a ShopOfferTypeAttribute, the same class ShopOffer keeps in its own
     * typeAttributes list.
     */
    @SerializedName("typeAttributes")
    @Expose
    private RealmList<ShopOfferTypeAttribute> typeAttributes;

    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public void setSlug(String slug) {
        realmSet$slug(slug);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getLangData() {
        return realmGet$langData();
    }

    public void setLangData(String langData) {
        realmSet$langData(langData);
    }

    public RealmList<ShopOfferTypeAttribute> getTypeAttributes() {
        return realmGet$typeAttributes();
    }

    public void setTypeAttributes(RealmList<ShopOfferTypeAttribute> value) {
        realmSet$typeAttributes(value);
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$langData() {
        return langData;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    /**
     * Returns the list raw-typed; getTypeAttributes hands it back as a list of
     * ShopOfferTypeAttribute.
     */
    @Override
    public RealmList realmGet$typeAttributes() {
        return typeAttributes;
    }

    @Override
    public void realmSet$id(Long value) {
        id = value;
    }

    @Override
    public void realmSet$langData(String value) {
        langData = value;
    }

    @Override
    public void realmSet$slug(String value) {
        slug = value;
    }

    @Override
    public void realmSet$title(String value) {
        title = value;
    }

    @Override
    public void realmSet$typeAttributes(RealmList value) {
        typeAttributes = value;
    }
}
