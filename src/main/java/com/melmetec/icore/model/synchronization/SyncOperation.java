/*
 * Stores an operation number as a Realm object keyed by a string id, also serialized by Gson.
 */
package com.melmetec.icore.model.synchronization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class SyncOperation extends RealmObject {

    /**
     * Realm needs a no-argument constructor to build instances; id stays null here.
     */
    public SyncOperation() {

    }

    public SyncOperation(final String operationNumber) {
        // Each call makes a new random UUID, so two records with the same operation number get
        // distinct primary keys and are stored side by side.
        this.id = UUID.randomUUID().toString();
        this.operationNumber = operationNumber;
    }

    public String getId() {
        return this.id;
    }

    public String getOperationNumber() {
        return this.operationNumber;
    }

    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("operation_number")
    private String operationNumber;
}
