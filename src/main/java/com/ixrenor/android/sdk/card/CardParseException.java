/*
 * Checked error raised when track text cannot be split into the expected fields.
 */
package com.ixrenor.android.sdk.card;

public class CardParseException extends Exception{

    public CardParseException(String detailMessage) {
        super(detailMessage);
    }

}
