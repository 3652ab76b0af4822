/*
 * Recognises USB barcode scanners by looking up a device's vendor and product id pair in a fixed
 * table.
 */
package com.melmetec.app.hardware;

import android.hardware.usb.UsbDevice;

public class USBids {

    /**
     * Column positions inside each table row: index 0 holds the vendor id, index 1 the product id.
     */
    private int vendorId = 0;
    private int productId = 1;

    /**
     * Each row is one vendor and product id pair; hex letter case doesn't change the value, so
     * 0x03f0 and 0x03F0 are equal.
     */
    private int ScannerList [][] = {
            { 0x03f0,0x0139 } ,
            { 0x03F0,0x1d24 } ,
            { 0x03F0,0xbCa1 } ,
            { 0x03F0,0xdE61 } ,
            { 0x03F0,0xdE64 } ,
            { 0x0483,0x5750 } ,
            { 0x05F9,0x2601 } ,
            { 0x05F9,0x2602 } ,
            { 0x067E,0x0801 } ,
            { 0x067E,0x0802 } ,
            { 0x067E,0x0805 } ,
            { 0x080C,0x0300 } ,
            { 0x080C,0x0400 } ,
            { 0x080C,0x0500 } ,
            { 0x080C,0x0600 } ,
            { 0x0A46,0x1269 } ,
            { 0x0C2E,0x0007 } ,
            { 0x0C2E,0x0200 } ,
            { 0x0C2E,0x0204 } ,
            { 0x0C2E,0x0205 } ,
            { 0x0C2E,0x0700 } ,
            { 0x0C2E,0x0720 } ,
            { 0x0C2E,0x0b81 } ,
            { 0x0C2E,0x03f8 } ,
            { 0x0C2E,0x03f9 } ,
            { 0x0C2E,0x0ca1 } ,
            { 0x0DB5,0x0139 } ,
            { 0x0DB5,0x013A } ,
            { 0x0DB5,0x013B } ,
            { 0x0DB5,0x0160 } ,
            { 0x13BA,0x0018 } ,
            { 0x065A,0x0001 } ,

    };

    /**
     * Linear scan that returns true at the first row where both ids match; a device whose vendor
     * matches but whose product id is absent, such as 0x0C2E with 0x0201, returns false.
     */
    public boolean inScanerList (UsbDevice device) {
        for (int i = 0; i < ScannerList.length; i++) {
            if (device.getVendorId() == ScannerList[i][vendorId] && device.getProductId() == ScannerList[i][productId]) {
                return true;
            }
        }
        return false;
    }

}
