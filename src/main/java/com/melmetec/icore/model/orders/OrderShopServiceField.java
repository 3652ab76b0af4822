/*
 * A Realm-persisted, JSON-mapped field value attached to an OrderShopService, keyed by a random
 * UUID. The static create method is the only way to set its data, because every setter is private;
 * it pairs a template field id with its string value.
 */
package com.melmetec.icore.model.orders;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class OrderShopServiceField extends RealmObject  {

    @NonNull
    public static OrderShopServiceField create(@NonNull Integer pTemplateFieldId,
                                               @NonNull String pValue) {
        // Each call gets a fresh UUID, so passing the same id and value twice yields two distinct
        // records rather than a duplicate key.
        OrderShopServiceField orderShopServiceField = new OrderShopServiceField();
        orderShopServiceField.setUuid(UUID.randomUUID().toString());
        orderShopServiceField.setTemplateFieldId(pTemplateFieldId);
        orderShopServiceField.setValue(pValue);
        return orderShopServiceField;
    }

    @PrimaryKey
    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("template_field_id")
    @Expose
    private Integer templateFieldId;

    @SerializedName("value")
    @Expose
    private String value;

    public String getUuid() {
        return uuid;
    }

    private void setUuid(String pUuid) {
        this.uuid = pUuid;
    }

    public Integer getTemplateFieldId() {
        return templateFieldId;
    }

    private void setTemplateFieldId(Integer templateFieldId) {
        this.templateFieldId = templateFieldId;
    }

    public String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
    }
}
