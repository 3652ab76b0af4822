/*
 * Handles processing-stage events for contactless transactions. It shows the same stage messages
 * as the chip listener but answers the stages differently. ADVICE_REQUIRED is reported to the
 * presenter as a CONTACTLESS_REQUIRED_EMV_FINAL_ADVICE card error, because this path runs no
 * advice step. RESULT queues a ContinueTransactionCommand that carries the issuer's EMV tags and a
 * response code derived from the final status. Unlike the chip listener, it neither stores the
 * response in the context nor calls finishAndDisplayResult.
 */
package com.ixrenor.android.sdk.reader.miura.processing;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.IProcessingStageListener;
import com.ixrenor.android.sdk.processing.ProcessingStageEvent;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.CardErrorType;
import com.ixrenor.android.sdk.reader.miura.CommandSource;
import com.ixrenor.android.sdk.reader.miura.apdu.command.ContinueTransactionCommand;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessage;
import com.ixrenor.android.sdk.reader.miura.listener.EventContext;
import com.ixrenor.android.sdk.reader.miura.tlv.SlfBerTlvLogger;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.paynet.processing.response.StatusResponse;
import com.ixrenor.tlv.BerTlvLogger;
import com.ixrenor.tlv.BerTlvParser;
import com.ixrenor.tlv.BerTlvs;

public class MiuraContactlessProcessingStageListener implements IProcessingStageListener {

    private static final ILogger      LOG = LoggerUtil.create(MiuraContactlessProcessingStageListener.class);
    private final        EventContext context;

    public MiuraContactlessProcessingStageListener(EventContext aContext) {
        context = aContext;
    }

    @Override
    public void onStageChanged(ProcessingStageEvent aEvent) {
        LOG.debug("MiuraContactless.onStageChanged({})", aEvent);
        displayMessageForEvent(aEvent);
        switch (aEvent.type) {
            case ADVICE_REQUIRED:
                // Reported as a card error rather than continued, since this listener has no
                // branch that sends an advice.
                context.presenter.onCardError(CardError.of(CardErrorType.CONTACTLESS_REQUIRED_EMV_FINAL_ADVICE));
                break;
            case RESULT:
                // On this path the final result, not an advice stage, is what resumes the reader.
                sendContinueTransactionToMiura(aEvent);
                break;
            default:

        }
    }

    /**
     * Uses the same stage-to-message mapping as the chip listener: nothing for RESULT and
     * PROCESSING_ERROR for any stage not listed.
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
            // Uses the same command source value as the chip listener, so the two cannot be told
            // apart by source.
            context.displayMessage(CommandSource.MIURA_PROCESSING_STAGE_LISTENER, message);
        }
    }

    private void sendContinueTransactionToMiura(ProcessingStageEvent aEvent) {
        // Optional hex issuer data; when present it is parsed into TLVs that are passed on and
        // logged.
        String originTagsHexResponse = aEvent.response.getEmvIssuerResponse();
        BerTlvs originTlvResponse;
        if(originTagsHexResponse != null) {
            originTlvResponse = new BerTlvParser().parse(HexUtil.parseHex(originTagsHexResponse));
            LOG.debug("Original Issuer Response:");
            BerTlvLogger.log("...", originTlvResponse, new SlfBerTlvLogger(LOG));
        } else {
            LOG.debug("No Issuer Response");
            // A null TLV set goes into the command when the issuer sent no EMV data.
            originTlvResponse = null;
        }

        // The code is derived from the status, not taken from the response's auth code as on the
        // chip path.
        String responseCode = getResponseCode(aEvent.response);

        ContinueTransactionCommand continueTransaction = new ContinueTransactionCommand(
                originTlvResponse,
                responseCode
        );
        // Re-parses the encoded command buffer only to log exactly what will be sent.
        BerTlvs tlvs = new BerTlvParser().parse(continueTransaction.tlvsBuffer);

        LOG.debug("Sending continue transaction:");
        BerTlvLogger.log("...", tlvs, new SlfBerTlvLogger(LOG));

        context.commands.add(CommandSource.MIURA_PROCESSING_STAGE_LISTENER, continueTransaction);
    }

    /**
     * Collapses the status into two codes. APPROVED gives "00"; every other status, such as a
     * decline or an error, gives "Z3".
     */
    private String getResponseCode(StatusResponse aResponse) {
        switch (aResponse.getStatus()) {
            case APPROVED:
                return "00";
            default:
                return "Z3";
        }
    }
}
