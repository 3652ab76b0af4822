/*
 * Carries payin and payout figures for one currency id, in before, now and after variants, as
 * Gson-bound fields with plain accessors and no logic. Only id_currency has a fixed type. The six
 * amount fields are Object, so their runtime type is whatever Gson builds from each JSON value.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TurnoverBalan {
    @SerializedName("id_currency")
    @Expose
    private Long idCurrency;
    /**
     * Because the field is Object, Gson's default adapter yields a Double for a JSON number, a
     * String for a string, a Map for an object, and null for null, so callers must check the type
     * before casting. For example, 150 arrives as 150.0.
     */
    @SerializedName("payin_before")
    @Expose
    private Object payinBefore;
    @SerializedName("payout_before")
    @Expose
    private Object payoutBefore;
    @SerializedName("payin_now")
    @Expose
    private Object payinNow;
    @SerializedName("payout_now")
    @Expose
    private Object payoutNow;
    @SerializedName("payin_after")
    @Expose
    private Object payinAfter;
    @SerializedName("payout_after")
    @Expose
    private Object payoutAfter;

    public Long getIdCurrency() {
        return idCurrency;
    }

    public void setIdCurrency(Long idCurrency) {
        this.idCurrency = idCurrency;
    }

    public Object getPayinBefore() {
        return payinBefore;
    }

    public void setPayinBefore(Object payinBefore) {
        this.payinBefore = payinBefore;
    }

    public Object getPayoutBefore() {
        return payoutBefore;
    }

    public void setPayoutBefore(Object payoutBefore) {
        this.payoutBefore = payoutBefore;
    }

    public Object getPayinNow() {
        return payinNow;
    }

    public void setPayinNow(Object payinNow) {
        this.payinNow = payinNow;
    }

    public Object getPayoutNow() {
        return payoutNow;
    }

    public void setPayoutNow(Object payoutNow) {
        this.payoutNow = payoutNow;
    }

    public Object getPayinAfter() {
        return payinAfter;
    }

    public void setPayinAfter(Object payinAfter) {
        this.payinAfter = payinAfter;
    }

    public Object getPayoutAfter() {
        return payoutAfter;
    }

    public void setPayoutAfter(Object payoutAfter) {
        this.payoutAfter = payoutAfter;
    }
}
