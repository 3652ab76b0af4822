/*
 * Stores an order number as a Realm object keyed by a string id, also serialized by Gson.
 */
package com.melmetec.icore.model.synchronization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class SyncOrder extends RealmObject {

    /**
     * Realm needs a no-argument constructor to build instances; id stays null here.
     */
    public SyncOrder() {

    }

    public SyncOrder(final String orderNumber) {
        // Each call makes a new random UUID, so repeated order numbers still give separate
        // records.
        this.id = UUID.randomUUID().toString();
        this.orderNumber = orderNumber;
    }

    public String getId() {
        return this.id;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("order_number")
    private String orderNumber;
}
