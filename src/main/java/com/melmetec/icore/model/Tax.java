/*
 * Holds one tax of a profile as Gson reads it from JSON and as Realm stores it, keyed by id.
 * Readers get the title, rate, whether the tax is inside the price, and the printer slot through
 * getters that forward to realmGet$ methods; profileId, langData and createdAt have no named
 * getter. There are no setters apart from the realmSet$ methods, so values come only from JSON
 * parsing or from Realm.
 */
package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TaxRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * A tax of the profile with its rate and its number in the fiscal printer.
 */
public class Tax extends RealmObject implements TaxRealmProxyInterface {

    @PrimaryKey
    @Expose
    private long id;

    /**
     * Links the tax to its profile by a bare id from profile_id; no profile object is stored here.
     */
    @SerializedName("profile_id")
    @Expose
    private long profileId;

    @Expose
    private String title;

    /**
     * Stored as an int, so a fractional rate cannot be held; nothing in this class scales it.
     */
    @Expose
    private int rate;

    /**
     * Primitive boolean, so a JSON object without tax_included_in_price leaves it at the default
     * false.
     */
    @SerializedName("tax_included_in_price")
    @Expose
    private boolean taxIncludedInPrice;

    @SerializedName("lang_data")
    @Expose
    private String langData;

    /**
     * Kept as the raw JSON string from created_at; no date parsing happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Signed byte, so only values from -128 to 127 fit.
     */
    @SerializedName("number_in_printer")
    @Expose
    private byte numberInPrinter;

    public long getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public int getRate() {
        return realmGet$rate();
    }

    public boolean isTaxIncludedInPrice() {
        return realmGet$taxIncludedInPrice();
    }

    public byte getNumberInPrinter() {
        return realmGet$numberInPrinter();
    }

    /**
     * Direct field access. On a stored object Realm's managed subclass overrides these methods, so
     * the named getters above read the database rather than these fields.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public long realmGet$profileId() {
        return profileId;
    }

    @Override
    public void realmSet$profileId(long value) {
        this.profileId = value;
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
    public int realmGet$rate() {
        return rate;
    }

    @Override
    public void realmSet$rate(int value) {
        this.rate = value;
    }

    @Override
    public boolean realmGet$taxIncludedInPrice() {
        return taxIncludedInPrice;
    }

    @Override
    public void realmSet$taxIncludedInPrice(boolean value) {
        this.taxIncludedInPrice = value;
    }

    @Override
    public String realmGet$langData() {
        return langData;
    }

    @Override
    public void realmSet$langData(String value) {
        this.langData = value;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$createdAt(String value) {
        this.createdAt = value;
    }

    @Override
    public byte realmGet$numberInPrinter() {
        return numberInPrinter;
    }

    @Override
    public void realmSet$numberInPrinter(byte value) {
        this.numberInPrinter = value;
    }
}
