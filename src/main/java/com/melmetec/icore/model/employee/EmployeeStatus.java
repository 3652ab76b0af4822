/*
 * Maps an employee status from JSON and stores it in Realm keyed by id; EmployeeInfo links to it
 * through its status field. It has no named getters or setters, so every value is read and written
 * through the realmGet$ and realmSet$ proxy interface methods, which managed Realm objects
 * override to use the database.
 */
package com.melmetec.icore.model.employee;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.EmployeeStatusRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A status an employee can have, with a localized title.
 */
public class EmployeeStatus extends RealmObject implements EmployeeStatusRealmProxyInterface {

    /**
     * Boxed Long key. EmployeeInfo.statusId holds a number of the same type, but nothing binds the
     * two.
     */
    @PrimaryKey
    @Expose
    private Long id;

    @Expose
    private String slug;

    @Expose
    private String title;

    @Expose
    private String description;

    /**
     * Unlike the other models here that read lang_data, this one reads title_lang_data, and the
     * field name follows that key.
     */
    @SerializedName("title_lang_data")
    @Expose
    private String titleLangData;

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public void realmSet$slug(String value) {
        this.slug = value;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String value) {
        this.description = value;
    }

    @Override
    public String realmGet$titleLangData() {
        return titleLangData;
    }

    @Override
    public void realmSet$titleLangData(String value) {
        this.titleLangData = value;
    }
}
