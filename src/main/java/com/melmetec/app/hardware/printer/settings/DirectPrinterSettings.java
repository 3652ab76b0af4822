/*
 * Holds the connection parameters for a printer attached directly to the device (USB, Bluetooth,
 * TCP/IP or a tty port) and hands itself to the app-wide settings after every change. Instances
 * come only from get or createDefault, which pick one of three numbered presets or a fallback by
 * printer number. Each preset is filled through the public setters, so saveSettings runs once per
 * set call while the preset is being built. validate checks the stored values, and the array
 * getters split the colon-joined address strings for the connection code.
 */
package com.melmetec.app.hardware.printer.settings;

import android.text.TextUtils;

import com.melmetec.app.PrinterPreferences;
import com.melmetec.app.RetailApp;
import com.melmetec.printerlib.ConnectingType;
import com.melmetec.printerlib.barcodes.BarcodeTypes;

public class DirectPrinterSettings implements PrinterPreferences, PrinterSettings {

    private ConnectingType connectingType = ConnectingType.USB;
    private int model;
    private int baudrate;
    private BarcodeTypes barcodeType = BarcodeTypes.QR_CODE;
    private String password;
    private String addressBluetooth;
    private String addressTcpIp;
    private String addressUsb;
    private String addressTty;
    private boolean getCheckInfo = true;
    /**
     * Preset number passed to the private constructor: 0, 1 or 2 for the known presets and -1 for
     * the fallback; no setter changes it.
     */
    private int number;

    private DirectPrinterSettings(int number) {
        this.number = number;
    }

    @Override
    public boolean validate() {
        // Model and baudrate are rejected only when equal to -1. The tty address is not
        // considered, so settings whose only address is addressTty fail. The fallback preset from
        // get(-1) fails here because its password is empty.
        int UNDEFINED = -1;
        return (baudrate != UNDEFINED
                && model != UNDEFINED
                && connectingType != ConnectingType.NONE
                && !TextUtils.isEmpty(password)
                && (!TextUtils.isEmpty(addressUsb)
                    || !TextUtils.isEmpty(addressBluetooth)
                    || !TextUtils.isEmpty(addressTcpIp)));
    }

    /**
     * Same result as get: a fresh object is built, and saved through each setter, on every call.
     */
    public static DirectPrinterSettings createDefault(int printer) {
        return get(printer);
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
        saveSettings();
    }

    public ConnectingType getConnectingType() {
        // A null stored type is reported as NONE, so this getter never returns null.
        return connectingType == null ? ConnectingType.NONE : connectingType;
    }

    public void setConnectingType(ConnectingType connectingType) {
        this.connectingType = connectingType;
        saveSettings();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        saveSettings();
    }

    public int getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
        saveSettings();
    }

    public BarcodeTypes getBarcodeType() {
        // As with the connecting type, a null barcode type is reported as NONE.
        return barcodeType == null ? BarcodeTypes.NONE : barcodeType;
    }

    public void setBarcodeType(BarcodeTypes barcodeType) {
        this.barcodeType = barcodeType;
        saveSettings();
    }

    public String getAddressUsb() {
        return addressUsb;
    }

    public int[] getAddressUsbArray() {
        return splitAddress(addressUsb);

    }

    public int[] getAddressBluetoothArray() {
        return splitAddress(addressBluetooth);
    }

    /**
     * Splits on ':' and parses each part as hexadecimal, e.g. "2912:0001" gives {10514, 1}. The
     * address must be non-null, and a non-hex part makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int[] splitAddress(String address) {
        String[] split = address.split(":");
        int[] addressArrayUsb = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            addressArrayUsb[i] = Integer.parseInt(split[i], 16);
        }
        return addressArrayUsb;
    }

    public String[] getAddressTcpIpArray() {
        return addressTcpIp != null ? addressTcpIp.split(":") : new String[2];
    }

    public void setAddressUsb(String addressUsb) {
        this.addressUsb = addressUsb;
        saveSettings();
    }

    public String getAddressBluetooth() {
        return addressBluetooth;
    }

    public void setAddressBluetooth(String addressBluetooth) {
        this.addressBluetooth = addressBluetooth;
        saveSettings();
    }

    public String getAddressTcpIp() {
        return addressTcpIp;
    }

    public void setAddressTcpIp(String addressTcpIp) {
        this.addressTcpIp = addressTcpIp;
        saveSettings();
    }

    public String getAddressTty() {
        return addressTty;
    }

    public void setAddressTty(String addressTty) {
        this.addressTty = addressTty;
        saveSettings();
    }

    private void saveSettings() {
        // Each setter passes the whole object to setUsbPrinterSettings, not just the field it
        // changed.
        RetailApp.getInstance().getSettings().setUsbPrinterSettings(this);
    }

    public int getNumber() {
        return number;
    }

    private static DirectPrinterSettings getAtolDefaultSettings() {
        // Preset number 0 fills the USB, TCP/IP and tty addresses, baudrate, model and password,
        // so validate passes.
        DirectPrinterSettings defaultSettings = new DirectPrinterSettings(0);
        defaultSettings.setAddressUsb("2912:0001");
        defaultSettings.setAddressTcpIp("192.168.1.100:5555");
        defaultSettings.setBaudrate(115200);
        defaultSettings.setModel(61);
        defaultSettings.setPassword("30");
        defaultSettings.setAddressTty("ttyMT1");
        defaultSettings.setConnectingType(ConnectingType.USB);
        return defaultSettings;
    }

    private static DirectPrinterSettings getVikiprintDefaultSettings() {
        // Preset number 2 has no TCP/IP or tty address; the USB address alone satisfies validate.
        DirectPrinterSettings defaultSettings = new DirectPrinterSettings(2);
        defaultSettings.setAddressUsb("0483:5740");
        defaultSettings.setBaudrate(115200);
        defaultSettings.setModel(1);
        defaultSettings.setPassword("PIRI");
        defaultSettings.setConnectingType(ConnectingType.USB);
        return defaultSettings;
    }

    private static DirectPrinterSettings getShtrihDefaultSettings() {
        DirectPrinterSettings defaultSettings = new DirectPrinterSettings(1);
        defaultSettings.setAddressUsb("0403:6001");
        defaultSettings.setBaudrate(115200);
        defaultSettings.setModel(0);
        defaultSettings.setPassword("30");
        defaultSettings.setConnectingType(ConnectingType.USB);
        return defaultSettings;
    }

    private static DirectPrinterSettings getNoneDefaultSettings() {
        // Fallback preset: number -1 and an empty password, so validate returns false.
        DirectPrinterSettings defaultSettings = new DirectPrinterSettings(-1);
        defaultSettings.setAddressUsb("0000:0000");
        defaultSettings.setBaudrate(115200);
        defaultSettings.setModel(0);
        defaultSettings.setPassword("");
        defaultSettings.setConnectingType(ConnectingType.USB);
        return defaultSettings;
    }

    public static DirectPrinterSettings get(int printer) {
        DirectPrinterSettings settings;
        // 0, 1 and 2 map to their presets; any other value, negative ones included, gets the
        // fallback with number -1.
        switch (printer) {
            case 0: {
                settings = getAtolDefaultSettings();
                break;
            }
            case 1: {
                settings = getShtrihDefaultSettings();
                break;
            }
            case 2: {
                settings = getVikiprintDefaultSettings();
                break;
            }
            default: {
                settings = getNoneDefaultSettings();
                break;
            }
        }
        return settings;
    }

    public boolean isGetCheckInfo() {
        return getCheckInfo;
    }

    public void setGetCheckInfo(boolean getCheckInfo) {
        this.getCheckInfo = getCheckInfo;
        saveSettings();
    }
}
