/*
 * Holds two amounts from a conversion, sum_with_commission and sum_converted, as exact BigDecimal
 * values; the class performs no conversion itself.
 */
package net.garvetra.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ConvertResult {
    /**
     * Either field stays null when its key is absent from the JSON.
     */
    @Expose
    @SerializedName("sum_with_commission")
    private BigDecimal sumWithCommission;

    @Expose
    @SerializedName("sum_converted")
    private BigDecimal sumConverted;

    public ConvertResult() {
    }

    public BigDecimal getSumWithCommission() {
        return sumWithCommission;
    }

    public void setSumWithCommission(BigDecimal sumWithCommission) {
        this.sumWithCommission = sumWithCommission;
    }

    public BigDecimal getSumConverted() {
        return sumConverted;
    }

    public void setSumConverted(BigDecimal sumConverted) {
        this.sumConverted = sumConverted;
    }
}
