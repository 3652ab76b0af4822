/*
 * Holds the attributes of one check read back from a printer: number, time, serials, taxpayer
 * number, shift, document number, document attribute, fiscal flag and registration number. String
 * setters trim their input but keep null as null. fnTime starts at the object's creation time and
 * isFiscal starts false until a setter replaces them.
 */
package com.melmetec.printerlib;

import java.util.Date;

public class CheckAttributes extends ActionResult {
    /**
     * Because this is null, a null argument to a string setter stays null instead of becoming an
     * empty string.
     */
    private static final String EMPTY_FIELD = null;

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    private Integer number;
    private Date fnTime = new Date();
    private String fnSerial;
    private String kktSerial;
    private String kktInn;
    private Long fnShift;
    private Long fdNumber;
    private String fdAttribute;
    private Boolean isFiscal = false;
    private String rnmSerial;


    public Date getFnTime() {
        return fnTime;
    }

    public String getFnSerial() {
        return fnSerial;
    }

    public void setFnSerial(String fnSerial) {
        // Trimming means " 0012 " is stored as "0012".
        this.fnSerial = fnSerial == null ? EMPTY_FIELD : fnSerial.trim();
    }

    public String getKktSerial() {
        return kktSerial;
    }

    public void setKktSerial(String kktSerial) {
        this.kktSerial = kktSerial == null ? EMPTY_FIELD : kktSerial.trim();
    }

    public String getKktInn() {
        return kktInn;
    }

    public void setKktInn(String kktInn) {
        this.kktInn = kktInn == null ? EMPTY_FIELD : kktInn.trim();
    }

    public Long getFnShift() {
        return fnShift;
    }

    public void setFnShift(Long fnShift) {
        this.fnShift = fnShift;
    }

    public Long getFdNumber() {
        return fdNumber;
    }

    public void setFdNumber(Long fdNumber) {
        this.fdNumber = fdNumber;
    }

    public String getFdAttribute() {
        return fdAttribute;
    }

    public void setFdAttribute(String fdAttribute) {
        this.fdAttribute = fdAttribute == null ? EMPTY_FIELD : fdAttribute.trim();
    }

    public Boolean isFiscal() {
        return isFiscal;
    }

    public void setFiscal(Boolean fiscal) {
        isFiscal = fiscal;
    }

    /**
     * The getRnm and setRnm pair reads and writes the rnmSerial field.
     */
    public String getRnm() {
        return rnmSerial;
    }

    public void setRnm(String rnm) {
        this.rnmSerial = rnm == null ? EMPTY_FIELD : rnm.trim();
    }


    public void setFnTime(Date fnTime) {
        this.fnTime = fnTime;
    }
}
