/*
 * Immutable snapshot of reader status flags: whether a card is present, whether it is EMV
 * compatible, and whether MSR data and each of tracks 1 to 3 are available. The flags are set on
 * the nested Builder and copied into final fields, so a built message cannot change.
 */
package com.ixrenor.android.sdk.message;

public class MiuraCardStatusMessage {

    public final boolean isCardPresent;

    public final boolean isEmvCompatable;

    public final boolean isMsrDataAvailable;

    public final boolean isTrack1Available;

    public final boolean isTrack2Available;

    public final boolean isTrack3Available;

    /**
     * Only Builder.build calls this constructor. It copies each flag, so later builder changes
     * never reach messages already built.
     */
    private MiuraCardStatusMessage(Builder aBuilder) {
        isCardPresent = aBuilder.theIsCardPresent;
        isEmvCompatable = aBuilder.theIsEmvCompatable;
        isMsrDataAvailable = aBuilder.theIsMsrDataAvailable;
        isTrack1Available = aBuilder.theIsTrack1Available;
        isTrack2Available = aBuilder.theIsTrack2Available;
        isTrack3Available = aBuilder.theIsTrack3Available;
    }

    /**
     * Prints all six flags in declaration order.
     */
    @Override
    public String toString() {
        return "MiuraCardStatusMessage{" +
                "isCardPresent=" + isCardPresent +
                ", isEmvCompatable=" + isEmvCompatable +
                ", isMsrDataAvailable=" + isMsrDataAvailable +
                ", isTrack1Available=" + isTrack1Available +
                ", isTrack2Available=" + isTrack2Available +
                ", isTrack3Available=" + isTrack3Available +
                '}';
    }

    /**
     * Any flag left unset stays false. Setters return the builder for chaining and can be called
     * in any order; the last call for a flag wins. No combination of flags is checked, so a
     * message can say tracks are available with no card present.
     */
    public static class Builder {
        private boolean theIsCardPresent;
        private boolean theIsEmvCompatable;
        private boolean theIsMsrDataAvailable;
        private boolean theIsTrack1Available;
        private boolean theIsTrack2Available;
        private boolean theIsTrack3Available;

        public Builder isCardPresent(boolean aIsCardPresent) {
            theIsCardPresent = aIsCardPresent;
            return this;
        }

        public Builder isEmvCompatable(boolean aIsEmvCompatable) {
            theIsEmvCompatable = aIsEmvCompatable;
            return this;
        }

        public Builder isMsrDataAvailable(boolean aIsMsrDataAvailable) {
            theIsMsrDataAvailable = aIsMsrDataAvailable;
            return this;
        }

        public Builder isTrack1Available(boolean aIsTrack1Available) {
            theIsTrack1Available = aIsTrack1Available;
            return this;
        }

        public Builder isTrack2Available(boolean aIsTrack2Available) {
            theIsTrack2Available = aIsTrack2Available;
            return this;
        }

        public Builder isTrack3Available(boolean aIsTrack3Available) {
            theIsTrack3Available = aIsTrack3Available;
            return this;
        }

        /**
         * Can be called more than once. Each call makes a new message from the builder's current
         * flags.
         */
        public MiuraCardStatusMessage build() {
            return new MiuraCardStatusMessage(this);
        }
    }
}
