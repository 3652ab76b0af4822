/*
 * Translates card reader and payment processing events into status text for display, wrapped in
 * ReaderMessageStatus. Two lookup tables built in the constructor map processing stage types and
 * plain reader states to string resources. convertProcessingState uses the processing table.
 * convertCardReaderState tries the reader table first, then reads the event's message for card
 * status and device status changes. An event with no matching text yields a status with an empty
 * message rather than null.
 */
package com.melmetec.app.hardware.miura;

import android.content.Context;

import com.melmetec.app.R;
import com.ixrenor.android.sdk.message.MiuraCardStatusMessage;
import com.ixrenor.android.sdk.message.MiuraDeviceStatusChangeMessage;
import com.ixrenor.android.sdk.processing.ProcessingStageEvent;
import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderState;

import java.util.HashMap;
import java.util.Map;

public class ReaderStateConverter {
    /**
     * Maps a processing stage type to a string resource id; the RESULT resource takes one format
     * argument.
     */
    private final Map<ProcessingStageEvent.Type, Integer> procMap = new HashMap<>();
    /**
     * Maps a reader state to a string resource id. MIURA_CARD_STATUS and
     * MIURA_DEVICE_STATUS_CHANGE are absent, so they fall through to the message-based branches
     * below.
     */
    private final Map<CardReaderState, Integer> readerMap = new HashMap<>();


    public ReaderStateConverter() {
        readerMap.put(CardReaderState.CHARGING, R.string.reader_charging);
        readerMap.put(CardReaderState.CONNECTED, R.string.reader_emv_connected);
        readerMap.put(CardReaderState.CONNECTING, R.string.reader_connecting);
        readerMap.put(CardReaderState.DECODING, R.string.reader_decoding);
        readerMap.put(CardReaderState.MIURA_DEVICE_INFO, R.string.reader_miura_connected);
        readerMap.put(CardReaderState.NOT_CONNECTED, R.string.reader_not_connected);

        readerMap.put(CardReaderState.INJECTING_KEYS, R.string.reader_injecting_keys);
        readerMap.put(CardReaderState.INITIALISING_ENCRYPTION, R.string.reader_initialising_encryption);
        readerMap.put(CardReaderState.CONFIGURING_READER, R.string.reader_configuring);
        readerMap.put(CardReaderState.DOWNLOADING_FILE, R.string.reader_downloading_file);

        procMap.put(ProcessingStageEvent.Type.SALE_SENDING, R.string.reader_processing_sale_sending);
        procMap.put(ProcessingStageEvent.Type.SALE_RESPONSE_WAITING, R.string.reader_processing_sale_waiting);
        procMap.put(ProcessingStageEvent.Type.ADVICE_REQUIRED, R.string.reader_processing_advice_required);
        procMap.put(ProcessingStageEvent.Type.ADVICE_SENDING, R.string.reader_processing_advice_sending);
        procMap.put(ProcessingStageEvent.Type.ADVICE_RESPONSE_WAITING, R.string.reader_processing_advice_waiting);
        procMap.put(ProcessingStageEvent.Type.ERROR_3D_SECURE, R.string.reader_processing_error_3d);
        procMap.put(ProcessingStageEvent.Type.EXCEPTION, R.string.reader_processing_exception);
        procMap.put(ProcessingStageEvent.Type.RESULT, R.string.reader_processing_result);


    }

    /**
     * A RESULT event must carry a response with a status, because the status text is upper-cased
     * into the RESULT string; e.g. a status whose toString is "approved" is inserted as
     * "APPROVED".
     */
    public ReaderMessageStatus convertProcessingState(final Context context, final ProcessingStageEvent stageEvent) {
        Integer resId = procMap.get(stageEvent.type);
        if (stageEvent.type == ProcessingStageEvent.Type.RESULT) {
            return new ReaderMessageStatus(context.getString(resId, stageEvent.response.getStatus().toString().toUpperCase()));
        }
        if (resId != null) {
            return new ReaderMessageStatus(context.getString(resId));
        }
        return new ReaderMessageStatus("");
    }


    /**
     * The checks run in a fixed order, so a state present in readerMap never reaches the message
     * branches.
     */
    ReaderMessageStatus convertCardReaderState(final Context context, final CardReaderEvent cardReaderEvent, boolean isError) {
        Integer resId = readerMap.get(cardReaderEvent.getState());

        if (resId != null) {
            return new ReaderMessageStatus(context.getString(resId));
        }

        if (cardReaderEvent.getState() == CardReaderState.MIURA_CARD_STATUS) {

            // The cast assumes that a MIURA_CARD_STATUS event carries a MiuraCardStatusMessage.
            MiuraCardStatusMessage msg = (MiuraCardStatusMessage) cardReaderEvent.getMessage();

            // A card that is present and EMV capable gives the EMV text, a present card that is
            // not EMV gives the msr text, and no card gives the insert prompt.
            if (msg.isCardPresent) {
                if (msg.isEmvCompatable) {
                    return new ReaderMessageStatus(context.getString(R.string.reader_emv_card_inserted));
                }
                return new ReaderMessageStatus(context.getString(R.string.reader_msr_card_inserted));
            }

            return new ReaderMessageStatus(context.getString(R.string.reader_insert_card));
        }

        if (cardReaderEvent.getState() == CardReaderState.MIURA_DEVICE_STATUS_CHANGE) {

            MiuraDeviceStatusChangeMessage msg = (MiuraDeviceStatusChangeMessage) cardReaderEvent.getMessage();

            if (msg == null) {
                return new ReaderMessageStatus("");
            }

            // The status field must be non-null, since switching on a null enum throws
            // NullPointerException. Statuses other than these four fall through to the PIN
            // handling below.
            switch (msg.status) {
                case DEVICE_POWERED_ON:
                    return new ReaderMessageStatus(context.getString(R.string.reader_restarting));

                case DEVICE_POWERING_OFF:
                    return new ReaderMessageStatus(context.getString(R.string.reader_powering_off));
                case DEVICE_REBOOTING:
                    return new ReaderMessageStatus(context.getString(R.string.reader_rebooting));
                case APPLICATION_SELECTION:
                    return new ReaderMessageStatus(context.getString(R.string.reader_select_application));

            }

            // Each entered digit becomes one asterisk, e.g. pinDigits 4 gives "****" inserted into
            // the PIN digits text; a positive count takes priority over pinEntryStatus.
            if (msg.pinDigits != null && msg.pinDigits > 0) {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < msg.pinDigits; i++) {
                    b.append("*");
                }
                return new ReaderMessageStatus(context.getString(R.string.reader_pin_digits, b.toString()));
            } else if (msg.pinEntryStatus == null) {
                return new ReaderMessageStatus(context.getString(R.string.reader_pin_enter));
            } else {
                switch (msg.pinEntryStatus) {

                    case INCORRECT_PIN:
                        return new ReaderMessageStatus(context.getString(R.string.reader_pin_incorrect));
                    case LAST_POSSIBLE_ATTEMPT:
                        return new ReaderMessageStatus(context.getString(R.string.reader_pin_last_attempt));

                    case PIN_OK:
                        return new ReaderMessageStatus(context.getString(R.string.reader_pin_ok));
                    case PIN_ENTRY_COMPLETED:
                        return new ReaderMessageStatus(context.getString(R.string.reader_pin_completed));
                    case PIN_ENTRY_ERROR:
                        return new ReaderMessageStatus(context.getString(R.string.reader_pin_error));
                }
            }

            // Reached for any pinEntryStatus value not listed in the switch above.
            return new ReaderMessageStatus(context.getString(R.string.reader_pin_enter));
        }

        // States found in neither table nor the two message branches produce an empty message.
        return new ReaderMessageStatus("");
    }


}
