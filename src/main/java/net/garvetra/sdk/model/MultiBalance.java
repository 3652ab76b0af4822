package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Gson maps each field from its snake_case JSON key; only fields marked with Expose take part when
 * the Gson instance is built to exclude unannotated fields.
 */
public class MultiBalance {

    @SerializedName("id_currency")
    @Expose
    private Integer idCurrency;
    @SerializedName("payin_before")
    @Expose
    private BigDecimal payinBefore;
    @SerializedName("payout_before")
    @Expose
    private BigDecimal payoutBefore;
    @SerializedName("payin_now")
    @Expose
    private BigDecimal payinNow;
    @SerializedName("payout_now")
    @Expose
    private BigDecimal payoutNow;
    @SerializedName("payin_after")
    @Expose
    private BigDecimal payinAfter;
    @SerializedName("payout_after")
    @Expose
    private BigDecimal payoutAfter;

    public Integer getIdCurrency() {
        return idCurrency;
    }

    public void setIdCurrency(Integer idCurrency) {
        this.idCurrency = idCurrency;
    }

    /**
     * Returns zero instead of null when the key was absent or null, so callers can add or compare
     * the before and now amounts without a null check.
     */
    public BigDecimal getPayinBefore() {
        return payinBefore==null?BigDecimal.ZERO:payinBefore;
    }

    public void setPayinBefore(BigDecimal payinBefore) {
        this.payinBefore = payinBefore;
    }

    public BigDecimal getPayoutBefore() {
        return payoutBefore==null?BigDecimal.ZERO:payoutBefore;
    }

    public void setPayoutBefore(BigDecimal payoutBefore) {
        this.payoutBefore = payoutBefore;
    }

    public BigDecimal getPayinNow() {
        return payinNow==null?BigDecimal.ZERO:payinNow;
    }

    public void setPayinNow(BigDecimal payinNow) {
        this.payinNow = payinNow;
    }

    public BigDecimal getPayoutNow() {
        return payoutNow==null?BigDecimal.ZERO:payoutNow;
    }

    public void setPayoutNow(BigDecimal payoutNow) {
        this.payoutNow = payoutNow;
    }

    /**
     * Unlike the before and now getters, this returns the stored value as is, so it can be null.
     */
    public BigDecimal getPayinAfter() {
        return payinAfter;
    }

    public void setPayinAfter(BigDecimal payinAfter) {
        this.payinAfter = payinAfter;
    }

    /**
     * Declared as Object and returning the raw field, so callers must cast to BigDecimal and
     * handle null.
     */
    public Object getPayoutAfter() {
        return payoutAfter;
    }

    public void setPayoutAfter(BigDecimal payoutAfter) {
        this.payoutAfter = payoutAfter;
    }

}
