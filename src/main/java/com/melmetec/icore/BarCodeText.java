package com.melmetec.icore;

/**
 * EventBus event carrying a bar code gathered from scanner keystrokes.
 */
public class BarCodeText {

    private final String barCode;

    public BarCodeText(String barCode) {
        this.barCode = barCode;
    }

    public String getBarCode() {
        return barCode;
    }
}
