/*
 * Describes one product entry of an order as a Realm object whose private fields Gson fills from
 * JSON, each bound to its snake_case key by @SerializedName. The class declares fields only, with
 * no accessors.
 */
package com.melmetec.icore.model.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

@SuppressWarnings("ALL")
public class ProductStatus extends RealmObject {

    /**
     * The uuid is the Realm primary key, so stored rows are unique by it.
     */
    @PrimaryKey
    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("product_uuid")
    private String productUuid;

    @Expose
    @SerializedName("time_create")
    private Date timeCreate;

    @Expose
    @SerializedName("offer_id")
    private String offerId;

    @Expose
    @SerializedName("id_yml")
    private String offerVendorCode;

    @Expose
    @SerializedName("name")
    private String offerName;

    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("action_slug")
    private String actionSlug;

    @Expose
    @SerializedName("employee_id")
    private Long employeeId;

    @Expose
    @SerializedName("device_id")
    private Long deviceId;
}
