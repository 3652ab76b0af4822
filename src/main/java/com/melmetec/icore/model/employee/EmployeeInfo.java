/*
 * Maps the full employee record from JSON and stores it in Realm keyed by id, together with its
 * status object and its list of channels. The class has no named getters or setters. Every value
 * is read and written only through the realmGet$ and realmSet$ methods of the proxy interface,
 * which Realm's managed objects override to use the database. Flags and ids are boxed, so a key
 * missing from the JSON reads as null, not false or 0.
 */
package com.melmetec.icore.model.employee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.Channel;

import io.realm.EmployeeInfoRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Full details of an employee, with status and channels.
 */
public class EmployeeInfo extends RealmObject implements EmployeeInfoRealmProxyInterface {

    /**
     * Boxed Long key; EmployeeInfo is its own Realm class, so its rows are apart from Employee
     * rows with the same id.
     */
    @PrimaryKey
    @Expose
    private Long id;

    /**
     * statusId and status are both filled from the JSON and stored side by side; nothing here
     * checks that statusId matches the id of status.
     */
    @SerializedName("status_id")
    @Expose
    private Long statusId;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @Expose
    private String patronymic;

    @SerializedName("full_name")
    @Expose
    private String fullName;

    @Expose
    private String phone;

    @Expose
    private String email;

    /**
     * Boxed Boolean from is_merchant: null when absent, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("is_merchant")
    @Expose
    private Boolean isMerchant;

    /**
     * Read from is_work_in_all_channel; a missing key gives null, which is not the same as false.
     */
    @SerializedName("is_work_in_all_channel")
    @Expose
    private Boolean isWorkInAllChannel;

    /**
     * Held as a String exactly as the JSON gives it; this class does nothing more with it.
     */
    @Expose
    private String pin;

    @SerializedName("profile_id")
    @Expose
    private Long profileId;

    /**
     * The nested JSON object becomes a link to an EmployeeStatus row. EmployeeStatus has a primary
     * key, so employees with the same status id share one stored row.
     */
    @Expose
    private EmployeeStatus status;

    /**
     * time_create and time_update stay raw JSON strings; no date parsing happens here, so their
     * format is whatever the JSON holds.
     */
    @SerializedName("time_create")
    @Expose
    private String timeCreate;

    @SerializedName("time_update")
    @Expose
    private String timeUpdate;

    /**
     * The nested JSON array becomes a RealmList of Channel links; on an unmanaged instance it is
     * null when the JSON lacks channels.
     */
    @Expose
    private RealmList<Channel> channels;

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public Long realmGet$statusId() {
        return statusId;
    }

    @Override
    public void realmSet$statusId(Long value) {
        this.statusId = value;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public void realmSet$firstName(String value) {
        this.firstName = value;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public void realmSet$lastName(String value) {
        this.lastName = value;
    }

    @Override
    public String realmGet$patronymic() {
        return patronymic;
    }

    @Override
    public void realmSet$patronymic(String value) {
        this.patronymic = value;
    }

    @Override
    public String realmGet$fullName() {
        return fullName;
    }

    @Override
    public void realmSet$fullName(String value) {
        this.fullName = value;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String value) {
        this.phone = value;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String value) {
        this.email = value;
    }

    @Override
    public Boolean realmGet$isMerchant() {
        return isMerchant;
    }

    @Override
    public void realmSet$isMerchant(Boolean value) {
        this.isMerchant = value;
    }

    @Override
    public Boolean realmGet$isWorkInAllChannel() {
        return isWorkInAllChannel;
    }

    @Override
    public void realmSet$isWorkInAllChannel(Boolean value) {
        this.isWorkInAllChannel = value;
    }

    @Override
    public String realmGet$pin() {
        return pin;
    }

    @Override
    public void realmSet$pin(String value) {
        this.pin = value;
    }

    @Override
    public Long realmGet$profileId() {
        return profileId;
    }

    @Override
    public void realmSet$profileId(Long value) {
        this.profileId = value;
    }

    /**
     * Returns the linked EmployeeStatus object, or null when the JSON had no status.
     */
    @Override
    public EmployeeStatus realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(EmployeeStatus value) {
        this.status = value;
    }

    @Override
    public String realmGet$timeCreate() {
        return timeCreate;
    }

    @Override
    public void realmSet$timeCreate(String value) {
        this.timeCreate = value;
    }

    @Override
    public String realmGet$timeUpdate() {
        return timeUpdate;
    }

    @Override
    public void realmSet$timeUpdate(String value) {
        this.timeUpdate = value;
    }

    @Override
    public RealmList<Channel> realmGet$channels() {
        return channels;
    }

    @Override
    public void realmSet$channels(RealmList<Channel> value) {
        this.channels = value;
    }
}
