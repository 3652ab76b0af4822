/*
 * Checked error for card validation failures, carrying a message and optionally the underlying
 * cause.
 */
package com.ixrenor.android.sdk.card;

public class CardValidationException extends Exception {

    public CardValidationException(String detailMessage) {
        super(detailMessage);
    }

    public CardValidationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
