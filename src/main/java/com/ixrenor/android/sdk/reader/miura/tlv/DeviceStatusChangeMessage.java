/*
 * Decodes a device-status-change TLV into four values: a state, an optional message text, an
 * optional PIN entry status and a PIN digit count. The constructor maps the numeric state through
 * findState and reads the other values through SafeTlv. createMessage converts the state through
 * the enum's out field and the PIN status code through findPinEntryStatus to build a
 * MiuraDeviceStatusChangeMessage. A missing state tag gives NOT_FOUND rather than an exception.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.android.sdk.message.MiuraDeviceStatusChangeMessage;
import com.ixrenor.tlv.BerTlv;

public class DeviceStatusChangeMessage {

    public final byte[] raw;
    private final String      theMessage;
    private final State       theState;
    private final Integer thePinEntryStatus;
    private final Integer thePinDigits;

    public DeviceStatusChangeMessage(BerTlv aTlv, byte[] aRaw) {

        BerTlv tlvState = aTlv.find(Tags.DEVICE_STATUS_CHANGE_STATE);
        // A missing state tag gives NOT_FOUND and an unrecognised number gives UNKNOWN; both
        // become Status.UNKNOWN in the outgoing message.
        theState = findState(tlvState);

        raw = aRaw;

        theMessage = SafeTlv.getText(aTlv, Tags.MESSAGE);
        thePinEntryStatus = SafeTlv.getInteger(aTlv, Tags.TAG_DFA102_PIN_ENTRY_STATUS);
        thePinDigits      = SafeTlv.getInteger(aTlv, Tags.TAG_DFA101_PIN_DIGITS);
    }

    private State findState(BerTlv aStatusTlv) {
        if (aStatusTlv != null) {
            // Only codes 1 to 3 and 10 to 12 are recognised; for example 11 gives
            // DEVICE_REBOOTING, while 4 falls through to UNKNOWN.
            switch (aStatusTlv.getIntValue()) {
                case 1:
                    return State.DEVICE_POWER_ON;
                case 2:
                    return State.PIN_ENTRY_EVENT;
                case 3:
                    return State.APPLICATION_SELECTION;
                case 10:
                    return State.DEVICE_POWERING_OFF;
                case 11:
                    return State.DEVICE_REBOOTING;
                case 12:
                    return State.MPI_RESTARTING;
                default:
                    return State.UNKNOWN;
            }
        } else {
            return State.NOT_FOUND;
        }
    }

    public State getState() {
        return theState;
    }

    public static boolean isApplied(BerTlv aTlv) {
        // Compares only the top-level tag, so a status tag nested deeper does not match.
        return aTlv.getTag().equals(Tags.DEVICE_STATUS_CHANGE);
    }

    @Override
    public String toString() {
        return "DeviceStatusChangeMessage{" +
                "theMessage='" + theMessage + '\'' +
                ", theState=" + theState +
                ", thePinEntryStatus=" + thePinEntryStatus +
                '}';
    }

    public String getMessage() {
        return theMessage;
    }

    /**
     * theState is always set by findState, so theState.out can be read safely here; pinDigits is
     * passed on as read and may be null.
     */
    public MiuraDeviceStatusChangeMessage createMessage() {
        return new MiuraDeviceStatusChangeMessage.Builder()
                .status(theState.out)
                .statusText(theMessage)
                .pinEntryStatus(  findPinEntryStatus() )
                .pinDigits( thePinDigits )
                .build();
    }

    /**
     * Codes 1 to 5 map to a PinEntryStatus; a null status or any other code, for example 6, leaves
     * the result null.
     */
    private MiuraDeviceStatusChangeMessage.PinEntryStatus findPinEntryStatus() {
        MiuraDeviceStatusChangeMessage.PinEntryStatus result = null;
        if(thePinEntryStatus != null) {
            switch (thePinEntryStatus) {
                case 1:
                    result = MiuraDeviceStatusChangeMessage.PinEntryStatus.LAST_POSSIBLE_ATTEMPT;
                    break;
                case 2:
                    result = MiuraDeviceStatusChangeMessage.PinEntryStatus.PIN_OK;
                    break;
                case 3:
                    result = MiuraDeviceStatusChangeMessage.PinEntryStatus.INCORRECT_PIN;
                    break;
                case 4:
                    result = MiuraDeviceStatusChangeMessage.PinEntryStatus.PIN_ENTRY_ERROR;
                    break;
                case 5:
                    result = MiuraDeviceStatusChangeMessage.PinEntryStatus.PIN_ENTRY_COMPLETED;
                    break;
            }
        }

        return result;
    }


    /**
     * NOT_FOUND and UNKNOWN stay distinct here, and toString shows which one occurred, but both
     * map to the same outgoing Status.UNKNOWN.
     */
    public enum State {
        DEVICE_POWER_ON(MiuraDeviceStatusChangeMessage.Status.DEVICE_POWERED_ON), PIN_ENTRY_EVENT(MiuraDeviceStatusChangeMessage.Status.PIN_ENTRY_EVENT), APPLICATION_SELECTION(MiuraDeviceStatusChangeMessage.Status.APPLICATION_SELECTION), DEVICE_POWERING_OFF(MiuraDeviceStatusChangeMessage.Status.DEVICE_POWERING_OFF), DEVICE_REBOOTING(MiuraDeviceStatusChangeMessage.Status.DEVICE_REBOOTING), MPI_RESTARTING(MiuraDeviceStatusChangeMessage.Status.MPI_RESTARTING), NOT_FOUND(MiuraDeviceStatusChangeMessage.Status.UNKNOWN), UNKNOWN(MiuraDeviceStatusChangeMessage.Status.UNKNOWN);

        /**
         * The outgoing status that createMessage sends for this state.
         */
        private final MiuraDeviceStatusChangeMessage.Status out;

        State(MiuraDeviceStatusChangeMessage.Status aOut) {
            out = aOut;
        }
    }
}
