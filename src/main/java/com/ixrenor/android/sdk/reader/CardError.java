/*
 * Immutable description of a card reader failure: a type plus an optional source exception and an
 * optional message. Instances are made through Builder or the of shortcuts, and each shortcut sets
 * the type and at most one of the other two.
 */
package com.ixrenor.android.sdk.reader;

/**
 * Error from card reader.
 */
public class CardError {

    /**
     * Mutable collector whose setters return the builder for chaining. Build copies the current
     * values, so later setter calls do not alter instances already built.
     */
    public static class Builder {
        private CardErrorType    theType;
        private Exception        theSourceException;
        private String           theErrorMessage;

        public Builder type(CardErrorType aType) {
            theType = aType;
            return this;
        }

        public Builder sourceException(Exception aSourceException) {
            theSourceException = aSourceException;
            return this;
        }

        public Builder errorMessage(String aErrorMessage) {
            theErrorMessage = aErrorMessage;
            return this;
        }

        public CardError build() {
            return new CardError(this);
        }
    }

    /**
     * Leaves sourceException and errorMessage null, so their getters return null and toString
     * prints null for them.
     */
    public static CardError of(CardErrorType aType) {
        return new Builder()
                .type(aType)
                .build();
    }

    public static CardError of(CardErrorType aType, Exception aException) {
        return new Builder()
                .type(aType)
                .sourceException(aException)
                .build()
        ;
    }

    public static CardError of(CardErrorType aType, String aMessage) {
        return new Builder()
                .type(aType)
                .errorMessage(aMessage)
                .build()
        ;
    }

    private final CardErrorType  type;
    private final Exception      sourceException;
    private final String         errorMessage;

    public CardErrorType getType() {
        return type;
    }

    public Exception getSourceException() {
        return sourceException;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "CardError{" +
                "type=" + type +
                ", sourceException=" + sourceException +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    /**
     * Private, so every instance goes through Builder, and the three fields are read from it once
     * here.
     */
    private CardError(Builder aBuilder) {
        type           = aBuilder.theType;
        sourceException = aBuilder.theSourceException;
        errorMessage    = aBuilder.theErrorMessage;
    }
}
