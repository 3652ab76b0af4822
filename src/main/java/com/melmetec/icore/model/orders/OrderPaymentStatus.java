/*
 * Realm and Gson model of one payment status reference entry: an int id with a slug, a title, a
 * description and two localization strings. The public int constants name status ids 1 to 12, so
 * other code can compare them with getId or store them as a status id. Nothing in the class checks
 * that a loaded id matches one of the constants.
 */
package com.melmetec.icore.model.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OrderPaymentStatusRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OrderPaymentStatus extends RealmObject implements OrderPaymentStatusRealmProxyInterface {

    /**
     * Ids run from 1 to 12 with no gaps and share the number space of the id primary key below, so
     * a new status needs an unused value.
     */
    public static final int NOT_PAYED = 1;
    public static final int PAYED = 2;
    public static final int REFUND = 3;
    public static final int PAYED_MONEY_IN_TRANSIT = 4;
    public static final int PAYED_BY_PINPAD = 5;
    public static final int ERROR = 6;
    public static final int ELAPSED = 7;
    public static final int CANCELED = 8;
    public static final int AWAITING_PAYMENT = 9; //Операция ожидает оплаты
    public static final int CANCELLING_ERROR = 10;
    public static final int REFUND_ERROR = 11;
    public static final int PARTIALLY_PAYD = 12;

    /**
     * Primary key, read from the JSON id and compared against the constants above.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private int id;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Kept exactly as received under lang_data; this class never parses it.
     */
    @Expose
    @SerializedName("lang_data")
    private String langData;

    @Expose
    @SerializedName("description")
    private String description;
    /**
     * The client-facing counterpart of langData, also kept as an unparsed string.
     */
    @Expose
    @SerializedName("lang_data_for_client")
    private String langDataForClient;

    //region GETTER/SETTERS
    public int getId() {
        return realmGet$id();
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getLangData() {
        return realmGet$langData();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getLangDataForClient() {
        return realmGet$langDataForClient();
    }

    public String realmGet$description() {
        return description;
    }

    public int realmGet$id() {
        return id;
    }

    public String realmGet$langData() {
        return langData;
    }

    public String realmGet$langDataForClient() {
        return langDataForClient;
    }

    public String realmGet$slug() {
        return slug;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$langData(String langData) {
        this.langData = langData;
    }

    public void realmSet$langDataForClient(String langDataForClient) {
        this.langDataForClient = langDataForClient;
    }

    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
    //endregion
}
