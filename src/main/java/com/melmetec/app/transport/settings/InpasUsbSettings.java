/*
 * Holds the USB device's vendor and product ids and the baud rate; instances are created through
 * InpasSettingsFactory.
 */
package com.melmetec.app.transport.settings;

public class InpasUsbSettings implements InpasSettingsInterface {

    private int vendorId;
    private int productId;
    private int baudRate;

    InpasUsbSettings(int vendorId, int productId, int baudRate) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.baudRate = baudRate;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public int getBaudRate() {
        return baudRate;
    }

}
