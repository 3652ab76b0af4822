/*
 * Reacts to processing-stage events for chip transactions by showing a reader message for each
 * stage and driving the reader's next step. On ADVICE_REQUIRED it stores the event's response in
 * the shared EventContext, where getLastStatusResponse can read it back. It then queues a
 * ContinueTransactionCommand built from the issuer's EMV tags and the auth response code. On
 * RESULT it finishes the transaction using the response status; other stages only change the
 * display.
 */
package com.ixrenor.android.sdk.reader.miura.processing;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.IProcessingStageListener;
import com.ixrenor.android.sdk.processing.ProcessingStageEvent;
import com.ixrenor.android.sdk.reader.miura.CommandSource;
import com.ixrenor.android.sdk.reader.miura.apdu.command.ContinueTransactionCommand;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessage;
import com.ixrenor.android.sdk.reader.miura.listener.EventContext;
import com.ixrenor.android.sdk.reader.miura.tlv.SlfBerTlvLogger;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlvLogger;
import com.ixrenor.tlv.BerTlvParser;
import com.ixrenor.tlv.BerTlvs;

public class MiuraChipProcessingStageListener implements IProcessingStageListener {

    private static final ILogger      LOG = LoggerUtil.create(MiuraChipProcessingStageListener.class);
    private final        EventContext context;

    public MiuraChipProcessingStageListener(EventContext aContext) {
        context = aContext;
    }

    @Override
    public void onStageChanged(ProcessingStageEvent aEvent) {
        LOG.debug("MiuraChip.onStageChanged({})", aEvent);
        // The stage message is shown before any command is queued or the result is finished.
        displayMessageForEvent(aEvent);
        switch (aEvent.type) {
            case ADVICE_REQUIRED:
                // Stored before the command is queued, so anything that reads the context
                // afterwards sees this response.
                context.setLastStatusResponse(aEvent.response);
                sendContinueTransactionToMiura(aEvent);
                break;
            case RESULT:
                // RESULT closes the flow; the final response status decides what is displayed.
                context.finishAndDisplayResult(CommandSource.MIURA_PROCESSING_STAGE_LISTENER, aEvent.response.getStatus());
                break;
            default:

        }
    }

    /**
     * Maps each stage to a reader message. RESULT maps to null and shows nothing here, because the
     * RESULT branch in onStageChanged displays through finishAndDisplayResult instead. Any stage
     * not listed shows PROCESSING_ERROR.
     */
    private void displayMessageForEvent(ProcessingStageEvent aEvent) {
        MiuraMessage message;
        switch (aEvent.type) {
            case ADVICE_REQUIRED:
                message = MiuraMessage.ADVICE_REQUIRED;
                break;
            case RESULT:
                message = null;
                break;
            case SALE_SENDING:
                message = MiuraMessage.SALE_SENDING;
                break;
            case SALE_RESPONSE_WAITING:
                message = MiuraMessage.SALE_RESPONSE_WAITING;
                break;
            case ADVICE_SENDING:
                message = MiuraMessage.ADVICE_SENDING;
                break;
            case ADVICE_RESPONSE_WAITING:
                message = MiuraMessage.ADVICE_RESPONSE_WAITING;
                break;
            default:
                message = MiuraMessage.PROCESSING_ERROR;
        }
        if (message != null) {
            context.displayMessage(CommandSource.MIURA_PROCESSING_STAGE_LISTENER, message);
        }
    }

    private void sendContinueTransactionToMiura(ProcessingStageEvent aEvent) {
        // The issuer response is an optional hex string of EMV tags; when present it is parsed
        // into TLVs for the command and for logging.
        String originTagsHexResponse = aEvent.response.getEmvIssuerResponse();
        BerTlvs originTlvResponse;
        if(originTagsHexResponse != null) {
            originTlvResponse = new BerTlvParser().parse(HexUtil.parseHex(originTagsHexResponse));
            LOG.debug("Original Issuer Response:");
            BerTlvLogger.log("...", originTlvResponse, new SlfBerTlvLogger(LOG));
        } else {
            LOG.debug("No Issuer Response");
            // With no issuer EMV data, the command is built with a null TLV set.
            originTlvResponse = null;
        }

        ContinueTransactionCommand continueTransaction = new ContinueTransactionCommand(
                originTlvResponse,
                aEvent.response.getAuthResponseCode()
        );
        // Parses the command's own encoded buffer back into TLVs only so the outgoing content can
        // be logged.
        BerTlvs tlvs = new BerTlvParser().parse(continueTransaction.tlvsBuffer);

        LOG.debug("Sending continue transaction:");
        BerTlvLogger.log("...", tlvs, new SlfBerTlvLogger(LOG));

        // Adds the command to the context's command list, tagged with this listener as its source.
        context.commands.add(CommandSource.MIURA_PROCESSING_STAGE_LISTENER, continueTransaction);
    }

}
