/*
 * Names the barcode kinds; getNames returns their names in declaration order, starting with NONE.
 */
package com.melmetec.printerlib.barcodes;

public enum BarcodeTypes {
    NONE,
    CODE128,
    QR_CODE,
    PDF417;

    public static String[] getNames() {
        BarcodeTypes[] items = BarcodeTypes.values();
        String[] names = new String[items.length];

        for (int i = 0; i < items.length; i++) {
            // toString is not overridden here, so it yields the constant name.
            names[i] = items[i].toString();
        }

        return names;
    }
}
