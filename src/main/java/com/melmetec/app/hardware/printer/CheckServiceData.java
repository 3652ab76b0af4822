/*
 * Collects the values a check's service section needs into one mutable holder: the trade point of
 * the configured channel, the configured employee and a display name built from them, the OFD site
 * address, the software shift number and the barcode type. get() fills every field from the app
 * repositories and settings on each call, so each result is a fresh snapshot, and the setters let
 * callers change any field afterwards.
 */
package com.melmetec.app.hardware.printer;

import com.melmetec.app.Repository;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.icore.App;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.TradePoint;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.printerlib.barcodes.BarcodeTypes;

public class CheckServiceData {
    private TradePoint tradePoint;
    private Employee employee;
    private String operatorName;
    private String OFDSite;
    private long shiftNumber;
    private BarcodeTypes barcodeTypes;

    /**
     * Nothing is cached: each call repeats the channel and employee lookups, so a settings change
     * shows up on the next call. Both lookup results are dereferenced directly, so if either
     * returns null this throws NullPointerException instead of returning a partly filled object.
     */
    public static CheckServiceData get() {
        Repository repository = RetailApp.getInstance().getRepository();
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        // The channel id comes from App's settings, and the employee is read through App's
        // repository, while the channel uses the RetailApp repository and all other values come
        // from RetailApp settings.
        Channel channel = repository.get(Channel.class, App.getInstance().getSettings().getChannelId());
        TradePoint tradePoint = channel.getTradePoint();
        BarcodeTypes barcodeType = settings.getBarcodeType();

        CheckServiceData checkServiceData = new CheckServiceData();
        checkServiceData.setTradePoint(tradePoint);
        long employeeId = settings.getEmployeeId();
        Employee employee = App.getInstance().getRepository()
                .getById(Employee.class, employeeId);
        checkServiceData.setEmployee(employee);
        // Joins first and last name with one space, e.g. "A" and "B" give "A B"; a null part is
        // printed by String.format as "null".
        checkServiceData.setOperatorName(String.format("%s %s", employee.getFirstName(), employee.getLastName()));
        checkServiceData.setOFDSite(settings.getPrinterOFDAddress());
        checkServiceData.setShiftNumber(settings.getSoftwareShiftNumber());
        checkServiceData.setBarcodeType(barcodeType);

        return checkServiceData;
    }

    public TradePoint getTradePoint() {
        return tradePoint;
    }

    public void setTradePoint(TradePoint tradePoint) {
        this.tradePoint = tradePoint;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOFDSite() {
        return OFDSite;
    }

    public void setOFDSite(String OFDSite) {
        this.OFDSite = OFDSite;
    }

    public long getShiftNumber() {
        return shiftNumber;
    }

    public void setShiftNumber(long shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public BarcodeTypes getBarcodeType() {
        return barcodeTypes;
    }

    public void setBarcodeType(BarcodeTypes barcodeTypes) {
        this.barcodeTypes = barcodeTypes;
    }
}
