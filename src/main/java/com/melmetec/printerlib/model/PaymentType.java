/*
 * Two payment kinds, with the integer codes 0 and 1 returned by getInt.
 */
package com.melmetec.printerlib.model;

public enum PaymentType {
    CASH(0),    //нал
    NOT_CASH(1); //безнал

    int value;

    private PaymentType(int value) {
        this.value = value;
    }

    public int getInt() {
        return this.value;
    }

}
