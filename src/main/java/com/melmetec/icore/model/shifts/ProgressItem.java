/*
 * Realm-persisted, Gson-mapped record of one step in a shift open or close log: its source, its
 * event, its current status, when it was created and optional details. Instances come from the
 * create factories, which stamp a fresh UUID and the current time. After creation only the status
 * can change, and isOk compares that status with Progress.STATUS_OK_SLUG.
 */
package com.melmetec.icore.model.shifts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

public class ProgressItem extends RealmObject {

    @PrimaryKey
    private String id; // uuid within the device

    @Expose
    @SerializedName("shift_id")
    private Long shiftId;

    @Expose
    @SerializedName("source_slug")
    private String sourceSlug;

    @Expose
    @SerializedName("event_slug")
    private String eventSlug;

    @Expose
    @SerializedName("condition_slug")
    private String conditionSlug; // ok, error, processing

    @Expose
    @SerializedName("date_time")
    private Date dateTime;

    @Expose
    @SerializedName("additional_data")
    private String additionalData; // for event details

    /**
     * Calls the five-argument factory with additionalData left null.
     */
    public static ProgressItem create(String sourceSlug, String eventSlug, String conditionSlug, Long shiftId) {
        return create(sourceSlug, eventSlug, conditionSlug, shiftId, null);
    }

    public static ProgressItem create(
            String sourceSlug, String eventSlug, String conditionSlug, Long shiftId, String additionalData) {
        ProgressItem progressItem = new ProgressItem();
        progressItem.id = UUID.randomUUID().toString();
        progressItem.sourceSlug = sourceSlug;
        progressItem.eventSlug = eventSlug;
        progressItem.conditionSlug = conditionSlug;
        // The time is read from the device clock when the item is created, and setConditionSlug
        // does not refresh it later.
        progressItem.dateTime = new Date();
        progressItem.additionalData = additionalData;
        progressItem.shiftId = shiftId;

        return progressItem;
    }

    public String getEventSlug() {
        return eventSlug;
    }

    public String getConditionSlug() {
        return conditionSlug;
    }

    public void setConditionSlug(String conditionSlug) {
        this.conditionSlug = conditionSlug;
    }

    /**
     * Null-safe: a null status or any other status, including error and processing, gives false.
     */
    public boolean isOk() {
        return Progress.STATUS_OK_SLUG.equals(conditionSlug);
    }
}
