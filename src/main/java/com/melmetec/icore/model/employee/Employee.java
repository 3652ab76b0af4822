/*
 * Maps an employee from JSON and stores it in Realm keyed by id. Named getters cover id, first and
 * last name and pin, each forwarding to its realmGet$ method; status and patronymic are reachable
 * only through the proxy interface. No named setters exist, so values arrive only through Gson or
 * Realm.
 */
package com.melmetec.icore.model.employee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.EmployeeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An employee of the channel who can sign in with a PIN.
 */
public class Employee extends RealmObject implements EmployeeRealmProxyInterface {

    @PrimaryKey
    @Expose
    private Long id;

    /**
     * Here status is a plain String, whereas EmployeeInfo keeps its status as an EmployeeStatus
     * object.
     */
    @Expose
    private String status;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @Expose
    private String patronymic;

    /**
     * Held as a String, so leading zeros in the JSON value are kept.
     */
    @Expose
    private String pin;

    public Long getId() {
        return realmGet$id();
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    /**
     * Returns the stored value as it is; this class does nothing more with it.
     */
    public String getPin() {
        return realmGet$pin();
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String value) {
        this.status = value;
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
    public String realmGet$pin() {
        return pin;
    }

    @Override
    public void realmSet$pin(String value) {
        this.pin = value;
    }
}
