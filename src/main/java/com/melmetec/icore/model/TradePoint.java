/*
 * Maps a trade point from JSON and stores it in Realm under its id. The getters expose id, title,
 * address, inn and kpp, each forwarding to its realmGet$ method so a managed Realm object answers
 * from the database. description is reachable only through realmGet$description, and since no
 * named setters exist, values are set only by Gson or by Realm.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.TradePointRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * A trade point (shop) with the legal details printed on receipts.
 */
public class TradePoint extends RealmObject implements TradePointRealmProxyInterface {

    /**
     * Boxed Long primary key: Realm keeps at most one trade point per id.
     */
    @PrimaryKey
    @Expose
    private Long id;

    @Expose
    private String title;

    @Expose
    private String description;

    @Expose
    private String address;

    /**
     * Held as a String, so leading zeros in a JSON string value are kept, which a numeric type
     * would drop.
     */
    @Expose
    private String inn;

    /**
     * Also a String for the same reason; it is returned exactly as parsed.
     */
    @Expose
    private String kpp;

    public Long getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getAddress() {
        return realmGet$address();
    }

    public String getInn() {
        return realmGet$inn();
    }

    public String getKpp() {
        return realmGet$kpp();
    }

    /**
     * Plain field access used by an unmanaged instance; a managed Realm object overrides it to
     * read the stored row.
     */
    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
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
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String value) {
        this.address = value;
    }

    @Override
    public String realmGet$inn() {
        return inn;
    }

    @Override
    public void realmSet$inn(String value) {
        this.inn = value;
    }

    @Override
    public String realmGet$kpp() {
        return kpp;
    }

    @Override
    public void realmSet$kpp(String value) {
        this.kpp = value;
    }
}
