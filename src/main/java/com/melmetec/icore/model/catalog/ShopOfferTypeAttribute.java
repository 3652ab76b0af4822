/*
 * Holds one attribute of an offer type, such as those named by the slug constants below, as a
 * Realm object that Gson fills from JSON; its value is a linked AttributeValue object. Getters and
 * setters pass through the realmGet$/realmSet$ methods of
 * ShopOfferTypeAttributeRealmProxyInterface, which here touch the fields directly and on a
 * Realm-managed copy are overridden to go to the database.
 */
package com.melmetec.icore.model.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ShopOfferTypeAttributeRealmProxyInterface;

public class ShopOfferTypeAttribute extends RealmObject implements ShopOfferTypeAttributeRealmProxyInterface {

    /**
     * Slug strings that callers can compare with getSlug(); this class never reads them itself.
     */
    public final static String SLUG_INN = "inn";
    public final static String SLUG_KPP = "kpp";
    public final static String SLUG_PERCENT_OF_ALCOHOL = "percent_of_alcohol";
    public final static String SLUG_VOLUME = "volume";

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("lang_data")
    @Expose
    private String langData;
    /**
     * Boxed Long, null when the JSON omits "type_id".
     */
    @SerializedName("type_id")
    @Expose
    private Long typeId;
    /**
     * Links to a separate AttributeValue object rather than holding a primitive; null when the
     * JSON has no "value".
     */
    @SerializedName("value")
    @Expose
    private AttributeValue value;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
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

    public Long getTypeId() {
        return realmGet$typeId();
    }

    public void setTypeId(Long typeId) {
        realmSet$typeId(typeId);
    }

    public AttributeValue getValue() {
        return realmGet$value();
    }

    public void setValue(AttributeValue value) {
        realmSet$value(value);
    }

    @Override
    public String realmGet$id() {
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

    @Override
    public Long realmGet$typeId() {
        return typeId;
    }

    @Override
    public AttributeValue realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$id(String value) {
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
    public void realmSet$typeId(Long value) {
        typeId = value;
    }

    @Override
    public void realmSet$value(AttributeValue value) {
        // "this." is required because the parameter named value shadows the field; without it the
        // assignment would only overwrite the parameter.
        this.value = value;
    }
}
