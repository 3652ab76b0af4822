/*
 * Immutable card record built through a fluent builder: each setter stores one value on the
 * builder and returns the builder for chaining, and build() copies every builder field into the
 * public final fields of a new BankCard. Values never set stay null or false. The getters give
 * alternative names for several of those fields, and toString prints every field. Because the
 * class is Serializable, serializing an instance succeeds only if cardReader is null or is itself
 * serializable.
 */
package com.ixrenor.android.sdk.card;

import com.ixrenor.android.sdk.reader.CardReaderInfo;

import java.io.Serializable;
import java.util.Arrays;

public class BankCard implements Serializable{

    /**
     * How the card was read; of the shown decode paths only decodeTrack2 with a PIN flag sets
     * EMV_CONTACT, and the others leave it null.
     */
    public static enum CardType {
        MAG_STRIPE, EMV_CONTACT, EMV_CONTACTLESS
    }
    /**
     * Mutable holder for one card's values. Setters can be called in any order and repeated, with
     * the last value winning. build() may be called several times, and each result takes the
     * values current at that moment; object references such as ksn and cardReader are shared
     * rather than copied.
     */
    public static class Builder {
        private CardType theCardType;
        private boolean thePinEntered;
        private boolean theNeedSignature;
        private CardReaderInfo theCardReader;
        private boolean theIsFallbackMode;
        private String theName;
        private String theExpiryYear2;
        private String theExpiryMonth;
        private String theEncryptedData;
        private String thePanFirstDigits;
        private String thePanLastDigits;
        private String theCardHolderName;
        private byte[] theKsn;

        public Builder cardType(CardType aCardType) {
            theCardType = aCardType;
            return this;
        }
        public Builder pinEntered(boolean aPinEntered) {
            thePinEntered = aPinEntered;
            return this;
        }
        public Builder needSignature(boolean val) {
            this.theNeedSignature = val;
            return this;
        }
        public Builder cardReader(CardReaderInfo aCardReader) {
            theCardReader = aCardReader;
            return this;
        }
        public Builder isFallbackMode(boolean aIsFallbackMode) {
            theIsFallbackMode = aIsFallbackMode;
            return this;
        }
        public Builder name(String aName) {
            this.theName = aName;
            return this;
        }
        public Builder expiryYear2(String aExpiryYear2) {
            this.theExpiryYear2 = aExpiryYear2;
            return this;
        }
        public Builder expiryMonth(String aExpiryMonth) {
            this.theExpiryMonth = aExpiryMonth;
            return this;
        }
        public Builder encryptedData(String aEncryptedData) {
            this.theEncryptedData = aEncryptedData;
            return this;
        }
        public Builder panFirstDigits(String aPanFirstDigits) {
            this.thePanFirstDigits = aPanFirstDigits;
            return this;
        }
        public Builder panLastDigits(String aPanLastDigits) {
            this.thePanLastDigits = aPanLastDigits;
            return this;
        }
        public Builder cardHolderName(String aCardHolderName) {
            this.theCardHolderName = aCardHolderName;
            return this;
        }
        /**
         * The array reference is kept as given, so later changes to the caller's array also show
         * in any card built from this builder.
         */
        public Builder ksn(byte[] aKsn) {
            this.theKsn = aKsn;
            return this;
        }

        /**
         * Nothing is validated, so a card may be built with any field missing.
         */
        public BankCard build() {
            return new BankCard(this);
        }

    }

    public final CardType cardType;
    public final boolean pinEntered;
    public final boolean needSignature;
    public final CardReaderInfo cardReader;
    public final boolean isFallbackMode;
    public final String name;
    public final String expiryYear2;
    public final String expiryMonth;
    public final String encryptedData;
    public final String panFirstDigits;
    public final String panLastDigits;
    public final String cardHolderName;
    /**
     * Same array object that was passed to the builder; final fixes the reference, not the bytes
     * inside it.
     */
    public final byte[] ksn;

    /**
     * Private, so the builder is the only way to create an instance; it copies each builder field
     * once.
     */
    private BankCard(Builder aBuilder) {
        cardType = aBuilder.theCardType;
        pinEntered = aBuilder.thePinEntered;
        needSignature = aBuilder.theNeedSignature;
        cardReader = aBuilder.theCardReader;
        isFallbackMode = aBuilder.theIsFallbackMode;
        name = aBuilder.theName;
        expiryYear2 = aBuilder.theExpiryYear2;
        expiryMonth = aBuilder.theExpiryMonth;
        encryptedData = aBuilder.theEncryptedData;
        panFirstDigits = aBuilder.thePanFirstDigits;
        panLastDigits = aBuilder.thePanLastDigits;
        cardHolderName = aBuilder.theCardHolderName;
        ksn = aBuilder.theKsn;
    }

    /**
     * ksn goes through Arrays.toString so its bytes are listed instead of the array's identity
     * hash; string fields are quoted, so a null one shows as 'null'.
     */
    @Override
    public String toString() {
        return "BankCard{" +
                "cardType=" + cardType +
                ", pinEntered=" + pinEntered +
                ", needSignature=" + needSignature +
                ", cardReader=" + cardReader +
                ", isFallbackMode=" + isFallbackMode +
                ", name='" + name + '\'' +
                ", expiryYear2='" + expiryYear2 + '\'' +
                ", expiryMonth='" + expiryMonth + '\'' +
                ", encryptedData='" + encryptedData + '\'' +
                ", panFirstDigits='" + panFirstDigits + '\'' +
                ", panLastDigits='" + panLastDigits + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", ksn=" + Arrays.toString(ksn) +
                '}';
    }

    public String getMonth() {
        return expiryMonth;
    }

    /**
     * Returns expiryYear2 as set; the decode service fills it with characters 0 and 1 of the track
     * data after the card number.
     */
    public String getYear(){
        return expiryYear2;
    }

    /**
     * Payment system name, which the decode service fills from BankCardUtil.getCardType.
     */
    public String getPaymentSystemName() {
        return name;
    }

    public String getEncryptedCardData() {
        return encryptedData;
    }

    public CardReaderInfo getCardReader() {
        return cardReader;
    }

    /**
     * Reports pinEntered, which is false unless pinEntered(true) was called on the builder.
     */
    public boolean getPinAvailable() {
        return pinEntered;
    }
}
