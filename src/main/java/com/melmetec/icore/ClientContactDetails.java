/*
 * Holds one client's contact details as a Realm object that Gson can also map to and from JSON
 * using the snake_case key on each field. Instances are meant to come from create(), which gives
 * the object a random UUID primary key. Every public getter and setter goes through the matching
 * realmGet$/realmSet$ method rather than the field. Those methods read and write the backing
 * fields directly.
 */
package com.melmetec.icore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ClientContactDetailsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class ClientContactDetails extends RealmObject implements ClientContactDetailsRealmProxyInterface {

    /**
     * No public setter exists for the key, so an object built with the plain constructor keeps a
     * null uuid until realmSet$uuid is called.
     */
    @PrimaryKey
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("primary_phone")
    @Expose
    private String primaryPhone;
    @SerializedName("primary_email")
    @Expose
    private String primaryEmail;
    @SerializedName("secondary_phone")
    @Expose
    private String secondaryPhone;
    @SerializedName("secondary_email")
    @Expose
    private String secondaryEmail;

    /**
     * Prefer this over the constructor: it fills the primary key, a hyphenated 36-character random
     * UUID string, so separately created objects get distinct keys in practice.
     */
    public static ClientContactDetails create() {
        ClientContactDetails contact = new ClientContactDetails();
        contact.generateUuid();
        return contact;
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    /**
     * Private and called only from create(), so the key is assigned once at construction.
     */
    private void generateUuid() {
        realmSet$uuid(UUID.randomUUID().toString());
    }

    public String getPrimaryPhone() {
        return realmGet$primaryPhone();
    }

    public void setPrimaryPhone(String primaryPhone) {
        realmSet$primaryPhone(primaryPhone);
    }

    public String getPrimaryEmail() {
        return realmGet$primaryEmail();
    }

    public void setPrimaryEmail(String primaryEmail) {
        realmSet$primaryEmail(primaryEmail);
    }

    public String getSecondaryPhone() {
        return realmGet$secondaryPhone();
    }

    public void setSecondaryPhone(String secondaryPhone) {
        realmSet$secondaryPhone(secondaryPhone);
    }

    public String getSecondaryEmail() {
        return realmGet$secondaryEmail();
    }

    public void setSecondaryEmail(String secondaryEmail) {
        realmSet$secondaryEmail(secondaryEmail);
    }

    /**
     * The realmGet$/realmSet$ pairs below implement the proxy interface by touching the fields
     * directly; the public accessors above only delegate to them.
     */
    @Override
    public String realmGet$primaryEmail() {
        return primaryEmail;
    }

    @Override
    public String realmGet$primaryPhone() {
        return primaryPhone;
    }

    @Override
    public String realmGet$secondaryEmail() {
        return secondaryEmail;
    }

    @Override
    public String realmGet$secondaryPhone() {
        return secondaryPhone;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$primaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    @Override
    public void realmSet$primaryPhone(String primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    @Override
    public void realmSet$secondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    @Override
    public void realmSet$secondaryPhone(String secondaryPhone) {
        this.secondaryPhone = secondaryPhone;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }
}
