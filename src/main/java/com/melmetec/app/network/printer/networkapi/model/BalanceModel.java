/*
 * Holds a read-only snapshot of money totals: sale and back sums for two payment types, a drawer
 * sum, an earning figure and two pairs of totals. There are no setters or constructor arguments,
 * so the fields are filled from outside the class, and each getter returns null until then.
 */
package com.melmetec.app.network.printer.networkapi.model;

import java.math.BigDecimal;

public class BalanceModel {

    /**
     * Sale and back sums come in pairs, one pair for each payment type, numbered 1 and 2 to match
     * the fields that follow.
     */
    private BigDecimal saleSumPaymentType1;

    private BigDecimal backSumPaymentType1;

    private BigDecimal saleSumPaymentType2;

    private BigDecimal backSumPaymentType2;

    /**
     * These six values stand apart from the per-payment-type pairs above.
     */
    private BigDecimal sumInDrawer;
    private BigDecimal earning;
    private BigDecimal shiftTotalSum1;
    private BigDecimal shiftTotalSum2;
    private BigDecimal fpTotalSum1;
    private BigDecimal fpTotalSum2;

    public BigDecimal getSumInDrawer() {
        return sumInDrawer;
    }

    public BigDecimal getEarning() {
        return earning;
    }

    public BigDecimal getShiftTotalSum1() {
        return shiftTotalSum1;
    }

    public BigDecimal getShiftTotalSum2() {
        return shiftTotalSum2;
    }

    public BigDecimal getFpTotalSum1() {
        return fpTotalSum1;
    }

    public BigDecimal getFpTotalSum2() {
        return fpTotalSum2;
    }

    public BigDecimal getSaleSumPaymentType1() {
        return saleSumPaymentType1;
    }

    public BigDecimal getBackSumPaymentType1() {
        return backSumPaymentType1;
    }

    public BigDecimal getSaleSumPaymentType2() {
        return saleSumPaymentType2;
    }

    public BigDecimal getBackSumPaymentType2() {
        return backSumPaymentType2;
    }
}
