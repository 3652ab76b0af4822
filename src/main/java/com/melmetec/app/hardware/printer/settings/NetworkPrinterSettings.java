/*
 * Plain holder for a printer reached over HTTP by address and port, with an id, name, hash and a
 * knife flag; the setters only change fields, and nothing is persisted here. validate needs a
 * non-empty address and id, so an object from the no-arg constructor fails until an id is set.
 * getFullAddress joins address and port into a URL.
 */
package com.melmetec.app.hardware.printer.settings;

import android.text.TextUtils;

import com.melmetec.printerlib.barcodes.BarcodeTypes;

public class NetworkPrinterSettings implements PrinterSettings {
    public static final String SETTINGS_TAG = "WiFiPrinterSettings";
    private String address = "192.168.1.1";
    private String id = "";
    private String name = "";
    /**
     * hash and isKnifePresent can only be set through the six-argument constructor.
     */
    private String hash;
    private String port = "8080";
    private BarcodeTypes barcodeType = BarcodeTypes.QR_CODE;
    private boolean isKnifePresent;

    public NetworkPrinterSettings() {
    }

    public NetworkPrinterSettings(String address, String port, String id, String name, boolean isKnifePresent, String hash) {
        this.address = address;
        this.port = port;
        this.id = id;
        this.name = name;
        this.isKnifePresent = isKnifePresent;
        this.hash = hash;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public boolean validate() {
        return !TextUtils.isEmpty(address) && !TextUtils.isEmpty(id);
    }

    public String getFullAddress() {
        return String.format("http://%s:%s", address, port);
    }

    public BarcodeTypes getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(BarcodeTypes barcodeType) {
        this.barcodeType = barcodeType;
    }

    public String getHash() {
        return hash;
    }

    public boolean isKnifePresent() {
        return isKnifePresent;
    }
}
