/*
 * Holds one record keyed by a numeric id that pairs a service_in_id with an interact_type_id and
 * an available_for_shop flag, filled from JSON by Gson and stored as a Realm object. Each public
 * getter and setter hands off to the matching realmGet$ or realmSet$ method, and only those
 * methods touch the fields, so anything that overrides them changes what the public accessors read
 * and write.
 */
package com.melmetec.icore.model.services.in;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.GlobalSettingRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GlobalSetting extends RealmObject implements GlobalSettingRealmProxyInterface {

    /**
     * Realm primary key, so no two stored records share an id: Realm rejects a second plain insert
     * with the same id, while copyToRealmOrUpdate replaces the stored row. Boxed Long, so it is
     * null when the JSON omits the key.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private Long id;

    @Expose
    @SerializedName("service_in_id")
    private Long serviceInId;

    @SerializedName("interact_type_id")
    @Expose
    private Long interactTypeId;

    /**
     * Boxed Boolean that stays null when the JSON has no available_for_shop key, so a caller that
     * unboxes it in a condition or with ! gets a NullPointerException in that case.
     */
    @SerializedName("available_for_shop")
    @Expose
    private Boolean availableForShop;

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
     * @return The interactTypeId
     */
    public Long getInteractTypeId() {
        return realmGet$interactTypeId();
    }

    /**
     * @param interactTypeId The interact_type_id
     */
    public void setInteractTypeId(Long interactTypeId) {
        realmSet$interactTypeId(interactTypeId);
    }

    /**
     * @return The availableForShop
     */
    public Boolean getAvailableForShop() {
        return realmGet$availableForShop();
    }

    /**
     * @param availableForShop The available_for_shop
     */
    public void setAvailableForShop(Boolean availableForShop) {
        realmSet$availableForShop(availableForShop);
    }

    /**
     * The realmGet$/realmSet$ pairs below are the only code that reads or writes the four fields,
     * and the public accessors above add no checks, conversion or defaults on top of them.
     */
    @Override
    public Boolean realmGet$availableForShop() {
        return availableForShop;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public Long realmGet$interactTypeId() {
        return interactTypeId;
    }

    @Override
    public Long realmGet$serviceInId() {
        return serviceInId;
    }

    @Override
    public void realmSet$availableForShop(Boolean availableForShop) {
        this.availableForShop = availableForShop;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$interactTypeId(Long interactTypeId) {
        this.interactTypeId = interactTypeId;
    }

    @Override
    public void realmSet$serviceInId(Long serviceInId) {
        this.serviceInId = serviceInId;
    }

}
