/*
 * Holds markup settings that Gson parses and Realm stores under the primary key id: a percent kept
 * as text, the enable and top flags, and shop, service and currency ids. Each getter and setter
 * goes through the matching realmGet$/realmSet$ method, so on a managed object a proxy subclass
 * sends them to the database, and the setters need a write transaction. Commission holds one
 * instance as a link.
 */
package com.melmetec.icore.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.MarkupsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Markups extends RealmObject implements MarkupsRealmProxyInterface {

    @SerializedName("id")
    @Expose
    @PrimaryKey
    private Long id;

    /**
     * Unlike Commission, percent here has no BigDecimal cache, so a caller must parse a string
     * such as "1.5" itself.
     */
    @SerializedName("percent")
    @Expose
    private String percent;

    /**
     * enable and top are boxed Booleans; an absent key leaves them null, so unboxing them directly
     * would throw NullPointerException.
     */
    @SerializedName("enable")
    @Expose
    private Boolean enable;

    @SerializedName("top")
    @Expose
    private Boolean top;

    @SerializedName("shop_id")
    @Expose
    private Long shopId;

    @SerializedName("service_id")
    @Expose
    private Long serviceId;

    /**
     * currencyId is a Long here while Commission.idCurrency is an Integer. Long.equals(Integer) is
     * false even for equal values, so a comparison needs a conversion first.
     */
    @SerializedName("currency_id")
    @Expose
    private Long currencyId;


    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public String getPercent() {
        return realmGet$percent();
    }

    public void setPercent(String percent) {
        realmSet$percent(percent);
    }

    public Boolean getEnable() {
        return realmGet$enable();
    }

    public void setEnable(Boolean enable) {
        realmSet$enable(enable);
    }

    public Boolean getTop() {
        return realmGet$top();
    }

    public void setTop(Boolean top) {
        realmSet$top(top);
    }

    public Long getShopId() {
        return realmGet$shopId();
    }

    public void setShopId(Long shopId) {
        realmSet$shopId(shopId);
    }

    public Long getServiceId() {
        return realmGet$serviceId();
    }

    public void setServiceId(Long serviceId) {
        realmSet$serviceId(serviceId);
    }

    public Long getCurrencyId() {
        return realmGet$currencyId();
    }

    public void setCurrencyId(Long currencyId) {
        realmSet$currencyId(currencyId);
    }

    /**
     * These are plain field accesses on unmanaged instances; a managed proxy replaces each of
     * them.
     */
    @Override
    public Long realmGet$currencyId() {
        return currencyId;
    }

    @Override
    public Boolean realmGet$enable() {
        return enable;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$percent() {
        return percent;
    }

    @Override
    public Long realmGet$serviceId() {
        return serviceId;
    }

    @Override
    public Long realmGet$shopId() {
        return shopId;
    }

    @Override
    public Boolean realmGet$top() {
        return top;
    }

    @Override
    public void realmSet$currencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    @Override
    public void realmSet$enable(Boolean enable) {
        this.enable = enable;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$percent(String percent) {
        this.percent = percent;
    }

    @Override
    public void realmSet$serviceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public void realmSet$shopId(Long shopId) {
        this.shopId = shopId;
    }

    @Override
    public void realmSet$top(Boolean top) {
        this.top = top;
    }
}
