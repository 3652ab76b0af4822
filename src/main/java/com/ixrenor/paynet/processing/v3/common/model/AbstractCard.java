package com.ixrenor.paynet.processing.v3.common.model;

/**
 * Card number, common to the source and destination cards.
 */
public abstract class AbstractCard {
    private String number;

    public String getNumber() {
        return number;
    }
}
