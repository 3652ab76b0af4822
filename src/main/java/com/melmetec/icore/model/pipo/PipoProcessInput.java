/*
 * Top-level object that Gson builds from a JSON payload. It nests a PipoOperation under operation
 * and a PipoLabels under labels, beside order, sum, phone, currency, url and error fields. It
 * exposes getters only, so an instance does not change after parsing.
 */
package com.melmetec.icore.model.pipo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PipoProcessInput {

    @SerializedName("order_id")
    @Expose
    private String orderId;

    @SerializedName("from_date")
    @Expose
    private String fromDate;

    @SerializedName("sum")
    @Expose
    private String sum;

    @SerializedName("sum_str")
    @Expose
    private String sumStr;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("operation")
    @Expose
    private PipoOperation operation;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("labels")
    @Expose
    private PipoLabels labels;

    @SerializedName("currency_code")
    @Expose
    private String currencyCode;

    /**
     * error, amount and currencyId are primitives, so a missing key or a JSON null leaves them at
     * 0 instead of null. An absent error therefore cannot be told apart from an explicit 0.
     */
    @SerializedName("error")
    @Expose
    private int error;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * amount is read as a number, and a numeric string is also accepted; sum and sumStr keep the
     * text exactly as it was sent.
     */
    @SerializedName("amount")
    @Expose
    private double amount;

    @SerializedName("inner_id")
    @Expose
    private String innerId;

    @SerializedName("currency_id")
    @Expose
    private int currencyId;

    public String getOrderId() {
        return orderId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getSum() {
        return sum;
    }

    public String getSumStr() {
        return sumStr;
    }

    public String getPhone() {
        return phone;
    }

    public PipoOperation getOperation() {
        return operation;
    }

    public String getDescription() {
        return description;
    }

    public PipoLabels getLabels() {
        return labels;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public double getAmount() {
        return amount;
    }

    public String getInnerId() {
        return innerId;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public String getUrl() {
        return url;
    }
}
