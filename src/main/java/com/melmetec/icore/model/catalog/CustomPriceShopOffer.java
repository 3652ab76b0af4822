/*
 * Ready-made offer whose JSON names match a shop offer's ("id", "price", "categories", "pictures"
 * and so on), so it serialises in the same shape. Field initializers give almost every value a
 * fixed default. price has no default, and setPrice is the only setter that stores its argument.
 * getPriceBigDecimal caches the parsed price, and setPrice clears that cache. Getters return the
 * stored objects themselves, including the live lists.
 */
package com.melmetec.icore.model.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.realm.RealmNumber;
import com.melmetec.icore.model.realm.RealmString;

import io.realm.RealmList;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomPriceShopOffer {

    /**
     * id and idYml both start as the same constant string, so every instance reports one and the
     * same id.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private String id = "custom_offer_id";
    @SerializedName("url")
    @Expose
    private String url = null;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("old_price")
    @Expose
    private String oldPrice = null;
    @SerializedName("currency_id")
    @Expose
    private String currencyId = "RUB";
    /**
     * Starts as an empty list rather than null, as do pictures, barcodes, typeAttributes,
     * salesNotes and params.
     */
    @SerializedName("categories")
    @Expose
    private RealmList<RealmNumber> categories = new RealmList<>();
    /**
     * Typed as Object, so Gson reads any JSON shape here into plain maps, lists or primitives; the
     * same holds for adult and cpa.
     */
    @Expose
    @SerializedName("market_category")
    @Ignore
    private Object marketCategory = null;
    /**
     * These Boolean flags default to null rather than false, leaving "unknown" apart from "no".
     */
    @Expose
    @SerializedName("store")
    private Boolean store = null;
    @Expose
    @SerializedName("pickup")
    private Boolean pickup = null;
    @Expose
    @SerializedName("delivery")
    private Boolean delivery = null;
    /**
     * The delivery cost is kept as a decimal string, not a number.
     */
    @Expose
    @SerializedName("local_delivery_cost")
    private String localDeliveryCost = "0.00";
    @Expose
    @SerializedName("name")
    @Index
    private String name = "Товар со свободной ценой";
    @Expose
    @SerializedName("vendor")
    private String vendor = null;
    @Expose
    @SerializedName("vendor_code")
    private String vendorCode = null;
    @Expose
    @SerializedName("id_yml")
    private String idYml = "custom_offer_id";
    @Expose
    @SerializedName("description")
    private String description = null;
    @Expose
    @SerializedName("manufacturer_warranty")
    private Boolean manufacturerWarranty = null;
    @Expose
    @SerializedName("country_of_origin")
    private String countryOfOrigin = null;
    @Expose
    @SerializedName("adult")
    @Ignore
    private Object adult = null;
    @Expose
    @SerializedName("cpa")
    @Ignore
    private Object cpa = null;
    /**
     * Unlike the other Boolean flags, available starts as true.
     */
    @Expose
    @SerializedName("available")
    private Boolean available = true;
    @Expose
    @SerializedName("age")
    private Integer age = null;
    @Expose
    @SerializedName("pictures")
    private RealmList<Picture> pictures = new RealmList<>();
    @Expose
    @SerializedName("barcodes")
    private RealmList<RealmString> barcodes = new RealmList<>();
    @Expose
    @SerializedName("type_id")
    private int typeId = 4;
    @Expose
    @SerializedName("typeAttributes")
    private RealmList<ShopOfferTypeAttribute> typeAttributes = new RealmList<>();
    @Expose
    @SerializedName("sales_notes")
    @Ignore
    private List<Object> salesNotes = new ArrayList<>();
    @Expose
    @SerializedName("params")
    @Ignore
    private List<Object> params = new ArrayList<>();

    @Index
    private boolean isLike = false;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
    }

    public String getPrice() {
        return price;
    }

    /**
     * Clearing the cached value keeps getPriceBigDecimal in step with price; without it, the old
     * parsed amount would still be returned.
     */
    public void setPrice(String price) {
        this.price = price;
        this.priceBigDecimal = null;
    }

    @Ignore
    private BigDecimal priceBigDecimal;

    /**
     * Parses price on the first call and keeps the result, so "199.90" yields 199.90 with scale 2.
     * A null price throws NullPointerException, and a non-numeric one throws
     * NumberFormatException.
     */
    public BigDecimal getPriceBigDecimal() {
        if (priceBigDecimal == null) {
            priceBigDecimal = new BigDecimal(price);
        }
        return priceBigDecimal;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
    }

    public RealmList<RealmNumber> getCategories() {
        return categories;
    }

    public void setCategories(RealmList<RealmNumber> categories) {
    }

    public Object getMarketCategory() {
        return marketCategory;
    }

    public void setMarketCategory(Object marketCategory) {
    }

    public Boolean getStore() {
        return store;
    }

    public void setStore(Boolean store) {
    }

    public Boolean getPickup() {
        return pickup;
    }

    public void setPickup(Boolean pickup) {
    }

    public Boolean getDelivery() {
        return delivery;
    }

    public void setDelivery(Boolean delivery) {
    }

    public String getLocalDeliveryCost() {
        return localDeliveryCost;
    }

    public void setLocalDeliveryCost(String localDeliveryCost) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
    }

    public String getIdYml() {
        return idYml;
    }

    public void setIdYml(String idYml) {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
    }

    public Boolean getManufacturerWarranty() {
        return manufacturerWarranty;
    }

    public void setManufacturerWarranty(Boolean manufacturerWarranty) {
    }

    public String getCountryOfOrigin() {
        return countryOfOrigin;
    }

    public void setCountryOfOrigin(String countryOfOrigin) {
    }

    public Object getAdult() {
        return adult;
    }

    public void setAdult(Object adult) {
    }

    public Object getCpa() {
        return cpa;
    }

    public void setCpa(Object cpa) {
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
    }

    public RealmList<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<Picture> pictures) {
    }

    public RealmList<RealmString> getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(RealmList<RealmString> barcodes) {
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
    }

    public RealmList<ShopOfferTypeAttribute> getTypeAttributes() {
        return typeAttributes;
    }

    public void setTypeAttributes(RealmList<ShopOfferTypeAttribute> typeAttributes) {
    }

    public List<Object> getSalesNotes() {
        return salesNotes;
    }

    public void setSalesNotes(List<Object> salesNotes) {
    }

    public List<Object> getParams() {
        return params;
    }

    public void setParams(List<Object> params) {
    }

}
