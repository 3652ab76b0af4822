/*
 * Holds what one driver read about its printer, as a mutable bean with a getter and setter per
 * field and no checks. Every field is a reference type, so each can be null for a value that was
 * not read. Readers must therefore test for null before unboxing the Integer fields.
 */
package com.melmetec.printerlib.model;

/**
 * The printer part of FiscalInformation: who made it, what it is and its fiscal counters. Fields
 * a driver does not read stay null.
 */
public class PrinterInformation {
    private VendorType vendor;
    private String name;
    /**
     * The model is a number while name is free text; the two are set independently.
     */
    private Integer model;
    /**
     * Kept as a String, so leading zeros and non-digit characters survive.
     */
    private String serialNumber;
    /**
     * Boxed like the two counters below, so calling intValue on an unread session throws
     * NullPointerException.
     */
    private Integer session;
    private String machineNumber;
    private Integer countFreeRecordsFiscalMemory;
    private Integer countReregistrationFiscalMemory;

    public VendorType getVendor() {
        return vendor;
    }

    public void setVendor(VendorType vendor) {
        this.vendor = vendor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Integer getSession() {
        return session;
    }

    public void setSession(Integer session) {
        this.session = session;
    }

    public String getMachineNumber() {
        return machineNumber;
    }

    public void setMachineNumber(String machineNumber) {
        this.machineNumber = machineNumber;
    }

    public Integer getCountFreeRecordsFiscalMemory() {
        return countFreeRecordsFiscalMemory;
    }

    public void setCountFreeRecordsFiscalMemory(Integer countFreeRecordsFiscalMemory) {
        this.countFreeRecordsFiscalMemory = countFreeRecordsFiscalMemory;
    }

    public Integer getCountReregistrationFiscalMemory() {
        return countReregistrationFiscalMemory;
    }

    public void setCountReregistrationFiscalMemory(Integer countReregistrationFiscalMemory) {
        this.countReregistrationFiscalMemory = countReregistrationFiscalMemory;
    }
}
