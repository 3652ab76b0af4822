/*
 * Names a group of outgoing payment services, keyed by a numeric id, and holds them in a Realm
 * list read from the JSON key services. Accessors hand off to the realmGet$/realmSet$ pairs that
 * alone touch the fields.
 */
package com.melmetec.icore.model.services.out;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.PayoutServiceGroupRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PayoutServiceGroup extends RealmObject implements PayoutServiceGroupRealmProxyInterface {

    @SerializedName("id")
    @Expose
    @PrimaryKey
    private Long id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The list holds links to PayoutService objects, which Realm stores as separate rows keyed by
     * their own ids.
     */
    @SerializedName("services")
    @Expose
    private RealmList<PayoutService> payoutServices;

    public void setId(Long id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public Long getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Unlike PayoutService.getFields, no empty list is substituted here, so this returns null when
     * the JSON had no services key and callers must check before iterating.
     */
    public RealmList<PayoutService> getPayoutServices() {
        return realmGet$payoutServices();
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public RealmList realmGet$payoutServices() {
        return payoutServices;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$payoutServices(RealmList payoutServices) {
        this.payoutServices = payoutServices;
    }
}
