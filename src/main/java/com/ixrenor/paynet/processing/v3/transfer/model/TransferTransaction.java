package com.ixrenor.paynet.processing.v3.transfer.model;

import javax.validation.constraints.Digits;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlElement;

/**
 * Funds transfer transaction object
 */
public class TransferTransaction extends AbstractTransaction {

    /**
     * The amount is kept in minor units to avoid fractional rounding.
     */
    private long amountCentis;

    /**
     * Amount of funds in cents
     * example: 9900 - "Ninety-nine" (USD, EUR, etc.)
     */
    @Digits(integer = 14, fraction = 0)
    @Min(1)
    @NotNull
    @XmlElement(required = true)
    public long getAmountCentis() {
        return amountCentis;
    }

    public void setAmountCentis(long aAmountCentis) {
        amountCentis = aAmountCentis;
    }
}
