/*
 * Gson fills this holder from a JSON object with two currency ids and two decimal amounts, each
 * reached through an unchecked getter and setter.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Rate {
    /**
     * idCurrency and inIdCurrency come from separate keys, id_currency and in_id_currency; both
     * are Integer, so a missing key yields null.
     */
    @SerializedName("id_currency")
    @Expose
    private Integer idCurrency;

    @SerializedName("in_id_currency")
    @Expose
    private Integer inIdCurrency;

    /**
     * BigDecimal keeps the decimal digits of the JSON number as written, so a value such as 0.1 is
     * held exactly rather than as a binary double.
     */
    @SerializedName("value")
    @Expose
    private BigDecimal value;

    /**
     * display_value is parsed separately from value, and nothing here derives one from the other.
     */
    @SerializedName("display_value")
    @Expose
    private BigDecimal displayValue;

    /**
     *
     * @return
     * The idCurrency
     */
    public Integer getIdCurrency() {
        return idCurrency;
    }

    /**
     *
     * @param idCurrency
     * The id_currency
     */
    public void setIdCurrency(Integer idCurrency) {
        this.idCurrency = idCurrency;
    }

    /**
     *
     * @return
     * The inIdCurrency
     */
    public Integer getInIdCurrency() {
        return inIdCurrency;
    }

    /**
     *
     * @param inIdCurrency
     * The in_id_currency
     */
    public void setInIdCurrency(Integer inIdCurrency) {
        this.inIdCurrency = inIdCurrency;
    }

    /**
     *
     * @return
     * The value
     */
    public BigDecimal getValue() {
        return value;
    }

    /**
     *
     * @param value
     * The value
     */
    public void setValue(BigDecimal value) {
        this.value = value;
    }

    /**
     *
     * @return
     * The displayValue
     */
    public BigDecimal getDisplayValue() {
        return displayValue;
    }

    /**
     *
     * @param displayValue
     * The display_value
     */
    public void setDisplayValue(BigDecimal displayValue) {
        this.displayValue = displayValue;
    }
}
