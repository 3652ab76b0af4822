/*
 * Immutable pairing of a reader state with an arbitrary message object, built through Builder or
 * the two of factories. It is the type that ICardReaderPresenter.cardReaderStateChanged receives.
 */
package com.ixrenor.android.sdk.reader;

public class CardReaderEvent {
    private final CardReaderState state;
    /**
     * Untyped payload that stays null when the event is built without calling message, as
     * of(state) does.
     */
    private final Object          message;

    public static class Builder {
        private CardReaderState theState;
        private Object          theMessage;

        public Builder state(CardReaderState aState) {
            theState = aState;
            return this;
        }

        public Builder message(Object aMessage) {
            theMessage = aMessage;
            return this;
        }

        public CardReaderEvent build() {
            return new CardReaderEvent(this);
        }
    }

    private CardReaderEvent(Builder aBuilder) {
        state   = aBuilder.theState;
        message = aBuilder.theMessage;
    }

    public CardReaderState getState() {
        return state;
    }

    public Object getMessage() {
        return message;
    }

    /**
     * Prints the message through its own toString, or null when there is none.
     */
    @Override
    public String toString() {
        return "CardReaderEvent{" +
                "state=" + state +
                ", message=" + message +
                '}';
    }

    public static CardReaderEvent of(CardReaderState aState) {
        return new Builder()
                .state(aState)
                .build()
        ;
    }

    public static CardReaderEvent of(CardReaderState aState, Object aMessage) {
        return new Builder()
                .state(aState)
                .message(aMessage)
                .build()
                ;
    }


}
