/*
 * Describes one printer with its name, serial number, numeric model, session, vendor, machine
 * number and two fiscal memory counts. All fields are object types without setters, so each getter
 * returns null until the fields are filled from outside the class.
 */
package com.melmetec.app.network.printer.networkapi.model;

public class PrinterInformationModel {

    private String name;
    private String serialNumber;
    /**
     * The model is an Integer code, not text, so callers must allow for null before unboxing it.
     */
    private Integer model;
    private Integer session;
    private VendorTypeModel vendor;
    private String machineNumber;
    private Integer countReregistrationFiscalMemory;
    private Integer countFreeRecordsFiscalMemory;

    public VendorTypeModel getVendor() {
        return vendor;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Integer getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public Integer getSession() {
        return session;
    }

    public String getMachineNumber() {
        return machineNumber;
    }

    public Integer getCountFreeRecordsFiscalMemory() {
        return countFreeRecordsFiscalMemory;
    }

    public Integer getCountReregistrationFiscalMemory() {
        return countReregistrationFiscalMemory;
    }
}
