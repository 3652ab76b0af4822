/*
 * Holds one settings record keyed by a numeric id that links a service_in_id to a shop_id with
 * enable and default flags; ServiceIn refers to it through its settings field. Gson fills it from
 * JSON and Realm stores it, and each public accessor hands off to the realmGet$/realmSet$ pair
 * that alone reads and writes the matching field.
 */
package com.melmetec.icore.model.services.in;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SettingsRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class Settings extends RealmObject implements SettingsRealmProxyInterface {

    /**
     * Realm primary key, so a second plain insert with the same id is rejected, while
     * copyToRealmOrUpdate replaces the stored row.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private Long id;

    @Expose
    @SerializedName("service_in_id")
    private Long serviceInId;

    @SerializedName("shop_id")
    @Expose
    private Long shopId;

    /**
     * Boxed Boolean that is null when the JSON omits enable; unboxing it in a condition then
     * throws NullPointerException.
     */
    @SerializedName("enable")
    @Expose
    private Boolean enable;

    @SerializedName("default")
    @Expose
    private Boolean defaultSetting;

    /**
     * @return The id
     */
    public Long getId() {
        return realmGet$id();
    }

    /**
     * @param id The id
     */
    public void setId(Long id) {
        realmSet$id(id);
    }

    /**
     * @return The serviceInId
     */
    public Long getServiceInId() {
        return realmGet$serviceInId();
    }

    /**
     * @param serviceInId The service_in_id
     */
    public void setServiceInId(Long serviceInId) {
        realmSet$serviceInId(serviceInId);
    }

    /**
     * @return The shopId
     */
    public Long getShopId() {
        return realmGet$shopId();
    }

    /**
     * @param shopId The shop_id
     */
    public void setShopId(Long shopId) {
        realmSet$shopId(shopId);
    }

    /**
     * @return The enable
     */
    public Boolean getEnable() {
        return realmGet$enable();
    }

    /**
     * @param enable The enable
     */
    public void setEnable(Boolean enable) {
        realmSet$enable(enable);
    }

    /**
     * @return The defaultSetting
     */
    public Boolean getDefaultSetting() {
        return realmGet$defaultSetting();
    }

    /**
     * @param defaultSetting The default
     */
    public void setDefaultSetting(Boolean defaultSetting) {
        realmSet$defaultSetting(defaultSetting);
    }

    @Override
    public Boolean realmGet$defaultSetting() {
        return defaultSetting;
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
    public Long realmGet$serviceInId() {
        return serviceInId;
    }

    @Override
    public Long realmGet$shopId() {
        return shopId;
    }

    @Override
    public void realmSet$defaultSetting(Boolean defaultSetting) {
        this.defaultSetting = defaultSetting;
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
    public void realmSet$serviceInId(Long serviceInId) {
        this.serviceInId = serviceInId;
    }

    @Override
    public void realmSet$shopId(Long shopId) {
        this.shopId = shopId;
    }

}
