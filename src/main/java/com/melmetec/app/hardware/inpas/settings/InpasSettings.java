/*
 * Holds the payment terminal settings that Gson serializes under the snake_case keys on each
 * field: connection type, Bluetooth address, terminal id, slip printing flag, USB baud rate and
 * USB address. get() returns the instance held by the app settings. Every setter writes its field
 * and then hands this whole object back to the app settings, so each change is stored straight
 * away.
 */
package com.melmetec.app.hardware.inpas.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.app.RetailApp;
import com.melmetec.printerlib.ConnectingType;

public class InpasSettings {
    public static final String UNDEFINED_ID = "";

    @Expose
    @SerializedName("connection_type")
    private ConnectingType connectionType;

    @Expose
    @SerializedName("address_bluetooth")
    private String addressBluetooth;

    @Expose
    @SerializedName("terminal_id")
    private String terminalId = UNDEFINED_ID;

    @Expose
    @SerializedName("print_slip_by_printer")
    private boolean printSlipByPrinter;

    @Expose
    @SerializedName("baudrate_usb")
    private int baudrateUsb;

    @Expose
    @SerializedName("address_usb")
    private String addressUsb;


    public InpasSettings() {
    }

    public static InpasSettings get() {
        return RetailApp.getInstance().getSettings().getInpasSettings();
    }

    public String getAddressBluetooth() {
        return addressBluetooth;
    }

    public void setAddressBluetooth(String addressBluetooth) {
        this.addressBluetooth = addressBluetooth;
        saveSettings();
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
        saveSettings();
    }

    public boolean isPrintSlipByPrinter() {
        return printSlipByPrinter;
    }

    public void setPrintSlipByPrinter(boolean printSlipByPrinter) {
        this.printSlipByPrinter = printSlipByPrinter;
        saveSettings();
    }

    /**
     * A null stored type reads as BLUETOOTH, which is also the branch the transport code takes for
     * it.
     */
    public ConnectingType getConnectionType() {
        return connectionType == null ? ConnectingType.BLUETOOTH : connectionType;
    }

    public void setConnectionType(ConnectingType connectionType) {
        this.connectionType = connectionType;
        saveSettings();
    }

    public int getBaudrate() {
        return baudrateUsb;
    }

    public void setBaudrate(int baud) {
        this.baudrateUsb = baud;
        saveSettings();
    }

    public String getAddressUsb() {
        return addressUsb;
    }

    /**
     * Expects two hex ids separated by a colon, e.g. "1A:2B" gives {26, 43}. A null value or a
     * split into other than two parts gives {0, 0}, and a part that is not hex throws
     * NumberFormatException.
     */
    public int[] getAddressUsbAsArray() {
        int[] ids = {0,0};
        if(addressUsb != null) {
            String[] strIds = addressUsb.split(":");
            if(strIds.length == 2) {
                ids = new int[]{Integer.valueOf(strIds[0], 16), Integer.valueOf(strIds[1], 16)};
            }
        }

        return ids;
    }

    public void setAddressUsb(String addressUsb) {
        this.addressUsb = addressUsb;
        saveSettings();
    }


    /**
     * Writes this instance back into the app settings so the change just made is kept.
     */
    private void saveSettings() {
        RetailApp.getInstance().getSettings().setInpasSettings(this);
    }

}
