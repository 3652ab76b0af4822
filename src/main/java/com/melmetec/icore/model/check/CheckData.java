/*
 * A mutable holder filled through setters, tied to neither Gson nor Realm, carrying the numbers a
 * fiscal printer reports for one receipt. Every field is a boxed type or an object, so an unset
 * value reads as null rather than zero or false, and callers need a null check before unboxing.
 * kktInn has a setter but no getter, so once set it cannot be read back through this class.
 */
package com.melmetec.icore.model.check;

import java.util.Date;

/**
 * The fiscal attributes a printer gave one printed receipt (fiscal document and storage numbers,
 * register serial and number); an order keeps those of its fiscal receipt.
 */
public class CheckData {
    private Boolean fiscal;
    private Integer number;
    private String fdAttribute;
    /**
     * Long rather than Integer, so document numbers beyond the int range still fit.
     */
    private Long fdNumber;
    private String fnSerial;
    /**
     * The Date object is stored and returned as the same reference, so changing it outside this
     * holder also changes the value held here.
     */
    private Date fnTime;
    private Long fnShift;
    private String kktInn;
    private String kktSerial;
    private String rnm;

    /**
     * Returns the Boolean itself. Unboxing it into a boolean throws NullPointerException when
     * setFiscal was never called.
     */
    public Boolean isFiscal() {
        return fiscal;
    }

    public void setFiscal(Boolean fiscal) {
        this.fiscal = fiscal;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getFdAttribute() {
        return fdAttribute;
    }

    public void setFdAttribute(String fdAttribute) {
        this.fdAttribute = fdAttribute;
    }

    public Long getFdNumber() {
        return fdNumber;
    }

    public void setFdNumber(Long fdNumber) {
        this.fdNumber = fdNumber;
    }

    public String getFnSerial() {
        return fnSerial;
    }

    public void setFnSerial(String fnSerial) {
        this.fnSerial = fnSerial;
    }

    public Date getFnTime() {
        return fnTime;
    }

    public void setFnTime(Date fnTime) {
        this.fnTime = fnTime;
    }

    public Long getFnShift() {
        return fnShift;
    }

    public void setFnShift(Long fnShift) {
        this.fnShift = fnShift;
    }

    public void setKktInn(String kktInn) {
        this.kktInn = kktInn;
    }

    public String getKktSerial() {
        return kktSerial;
    }

    public void setKktSerial(String kktSerial) {
        this.kktSerial = kktSerial;
    }

    public String getRnm() {
        return rnm;
    }

    public void setRnm(String rnm) {
        this.rnm = rnm;
    }
}
