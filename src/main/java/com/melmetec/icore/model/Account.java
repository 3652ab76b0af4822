/*
 * Stores one money account as a Realm object keyed by id, with its amount kept as text and its
 * currency given both by numeric id and by name. The realmGet$/realmSet$ accessors implement the
 * Realm proxy interface and, on a plain instance, read or write the fields directly.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.AccountRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A money account of the user: its amount in one currency.
 */
public class Account extends RealmObject implements AccountRealmProxyInterface {

    /**
     * Primary key: Realm keeps at most one Account per id.
     */
    @PrimaryKey
    @Expose
    private Long id;

    /**
     * Kept as text, so the amount is stored exactly as received and must be parsed before any
     * arithmetic.
     */
    @Expose
    private String amount;

    /**
     * Maps JSON "currency_id"; the currency text of the same account sits in currency.
     */
    @SerializedName("currency_id")
    @Expose
    private Integer currencyId;

    @Expose
    private String currency;

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public void realmSet$amount(String value) {
        this.amount = value;
    }

    @Override
    public Integer realmGet$currencyId() {
        return currencyId;
    }

    @Override
    public void realmSet$currencyId(Integer value) {
        this.currencyId = value;
    }

    @Override
    public String realmGet$currency() {
        return currency;
    }

    @Override
    public void realmSet$currency(String value) {
        this.currency = value;
    }
}
