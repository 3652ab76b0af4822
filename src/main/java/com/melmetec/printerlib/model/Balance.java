/*
 * A plain mutable holder for money figures, each one a BigDecimal. Every field stays null until
 * its setter runs. No field is derived from another, and nothing checks sign or scale, so any
 * consistency between the sums is up to the code that fills them in.
 */
package com.melmetec.printerlib.model;

import java.math.BigDecimal;

public class Balance {

    private BigDecimal sumInDrawer;
    private BigDecimal earning;
    /**
     * The shift totals and the fp totals each come in two slots, numbered 1 and 2. This class
     * places no rule linking one slot to the other.
     */
    private BigDecimal shiftTotalSum1;
    private BigDecimal shiftTotalSum2;
    private BigDecimal fpTotalSum1;
    private BigDecimal fpTotalSum2;

    /**
     * The suffixes 1 and 2 count from one, while PaymentType gives 0 and 1 as the codes for cash
     * and non-cash.
     */
    private BigDecimal saleSumPaymentType1; //продажа нал
    private BigDecimal backSumPaymentType1; //возврат нал
    private BigDecimal saleSumPaymentType2;//продажа безнал
    private BigDecimal backSumPaymentType2;//возвраты безнал


    /**
     * Getters return the stored reference. BigDecimal is immutable, so a caller cannot change the
     * value through it.
     */
    public BigDecimal getSumInDrawer() {
        return sumInDrawer;
    }

    /**
     * Setters accept any value, including null or a negative amount, and store it as given.
     */
    public void setSumInDrawer(BigDecimal sumInDrawer) {
        this.sumInDrawer = sumInDrawer;
    }

    public BigDecimal getEarning() {
        return earning;
    }

    public void setEarning(BigDecimal earning) {
        this.earning = earning;
    }

    public BigDecimal getShiftTotalSum1() {
        return shiftTotalSum1;
    }

    public void setShiftTotalSum1(BigDecimal shiftTotalSum1) {
        this.shiftTotalSum1 = shiftTotalSum1;
    }

    public BigDecimal getShiftTotalSum2() {
        return shiftTotalSum2;
    }

    public void setShiftTotalSum2(BigDecimal shiftTotalSum2) {
        this.shiftTotalSum2 = shiftTotalSum2;
    }

    public BigDecimal getFpTotalSum1() {
        return fpTotalSum1;
    }

    public void setFpTotalSum1(BigDecimal fpTotalSum1) {
        this.fpTotalSum1 = fpTotalSum1;
    }

    public BigDecimal getFpTotalSum2() {
        return fpTotalSum2;
    }

    public void setFpTotalSum2(BigDecimal fpTotalSum2) {
        this.fpTotalSum2 = fpTotalSum2;
    }

    public BigDecimal getSaleSumPaymentType1() {
        return saleSumPaymentType1;
    }

    public void setSaleSumPaymentType1(BigDecimal saleSumPaymentType1) {
        this.saleSumPaymentType1 = saleSumPaymentType1;
    }

    public BigDecimal getBackSumPaymentType1() {
        return backSumPaymentType1;
    }

    public void setBackSumPaymentType1(BigDecimal backSumPaymentType1) {
        this.backSumPaymentType1 = backSumPaymentType1;
    }

    public BigDecimal getSaleSumPaymentType2() {
        return saleSumPaymentType2;
    }

    public void setSaleSumPaymentType2(BigDecimal saleSumPaymentType2) {
        this.saleSumPaymentType2 = saleSumPaymentType2;
    }

    public BigDecimal getBackSumPaymentType2() {
        return backSumPaymentType2;
    }

    public void setBackSumPaymentType2(BigDecimal backSumPaymentType2) {
        this.backSumPaymentType2 = backSumPaymentType2;
    }
}
