/*
 * Maps port kinds to the integer codes the Atol driver uses; NONE (-1) covers the no-port case.
 */
package com.melmetec.printerlib.atol;

/**
 * Enum адаптированный под работу с Atol драйвером
 */
public enum AtolPortType {
    NONE(-1),
    RS232(0),
    USB(4),
    BLUETOOTH(5),
    ETHERNET(6),
    WI_FI(7);

    private int value;

    private AtolPortType(int value) {
        this.value = value;
    }

    public int getInt() {
        return this.value;
    }

    /**
     * This scans every constant in turn. Any code without a match, such as 3, gives NONE rather
     * than an exception.
     */
    public static AtolPortType valueOf(int value) {
        for (AtolPortType type : values()) {
            if (value == type.getInt()) return type;
        }
        return NONE;
    }
}
