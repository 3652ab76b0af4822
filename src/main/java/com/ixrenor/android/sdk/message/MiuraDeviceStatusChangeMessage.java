/*
 * Immutable report of a device status change. It holds a Status value and its text, plus an
 * optional PinEntryStatus and digit count, all set through the nested Builder.
 */
package com.ixrenor.android.sdk.message;

public class MiuraDeviceStatusChangeMessage {

    public final Status status;

    public final String statusText;

    public final PinEntryStatus pinEntryStatus;

    /**
     * Boxed, so it stays null when the builder never sets it.
     */
    public final Integer pinDigits;

    /**
     * Nothing is validated: any field left unset on the builder, status included, stays null.
     */
    private MiuraDeviceStatusChangeMessage(Builder aBuilder) {
        status = aBuilder.theStatus;
        statusText = aBuilder.theStatusText;
        pinEntryStatus = aBuilder.thePinEntryStatus;
        pinDigits = aBuilder.thePinDigits;
    }

    @Override
    public String toString() {
        return "MiuraDeviceStatusChangeMessage{" +
                "  status=" + status +
                ", statusText='" + statusText + '\'' +
                ", pinEntryStatus=" + pinEntryStatus +
                ", pinDigits=" + pinDigits +
                '}';
    }

    /**
     * Setters return the builder for chaining. The last value given for a field wins.
     */
    public static class Builder {
        private Status theStatus;
        private String theStatusText;
        private PinEntryStatus thePinEntryStatus;
        private Integer thePinDigits;

        public Builder status(Status aStatus) {
            theStatus = aStatus;
            return this;
        }

        public Builder statusText(String aStatusText) {
            theStatusText = aStatusText;
            return this;
        }

        public Builder pinEntryStatus(PinEntryStatus aPinEntryStatus) {
            thePinEntryStatus = aPinEntryStatus;
            return this;
        }

        public Builder pinDigits(Integer aPinDigits) {
            thePinDigits = aPinDigits;
            return this;
        }

        public MiuraDeviceStatusChangeMessage build() {
            return new MiuraDeviceStatusChangeMessage(this);
        }
    }

    /**
     * The order of the constants fixes their ordinal values, so reordering them changes ordinal()
     * and compareTo results.
     */
    public static enum Status {
        DEVICE_POWERED_ON,
        PIN_ENTRY_EVENT,
        APPLICATION_SELECTION,
        DEVICE_POWERING_OFF,
        DEVICE_REBOOTING,
        MPI_RESTARTING,
        UNKNOWN,
        ;
    }

    /**
     * Carried in pinEntryStatus. Nothing in this class ties it to a particular Status value.
     */
    public static enum PinEntryStatus {
        LAST_POSSIBLE_ATTEMPT,
        PIN_OK,
        INCORRECT_PIN,
        PIN_ENTRY_ERROR,
        PIN_ENTRY_COMPLETED,
        ;
    }
}
