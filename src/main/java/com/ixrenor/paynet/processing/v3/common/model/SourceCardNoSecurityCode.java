package com.ixrenor.paynet.processing.v3.common.model;

/**
 * Source card as the mapping replies show it: number, holder and expiry, without the security code.
 */
public class SourceCardNoSecurityCode extends AbstractCard {
    private Holder holder;
    private Expiry expiry;

    public Holder getHolder() {
        return holder;
    }

    public Expiry getExpiry() {
        return expiry;
    }

    /**
     * Card expiry; the month is 1 to 12.
     */
    public static class Expiry {
        private int month;
        private int year;

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }
    }
}
