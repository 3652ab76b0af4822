/*
 * Mirrors the approved listener for declined outcomes. accept wraps a TLV that
 * TransactionDeclinedMessage recognises, and handle builds an EMV advice from the reader info, the
 * hex raw packet and the context's last status response. That advice goes to the processing
 * service with the last continuation only when the transaction is not contactless.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.CardEmvAdvice;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.reader.miura.tlv.TransactionDeclinedMessage;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlv;

public class TransactionDeclinedListener implements IEventListener<TransactionDeclinedMessage> {

    private static final ILogger             LOG = LoggerUtil.create(TransactionDeclinedListener.class);
    private final        IProcessingService processingService;

    public TransactionDeclinedListener(IProcessingService aProcessingService) {
        processingService = aProcessingService;
    }

    @Override
    public TransactionDeclinedMessage accept(BerTlv aTlv, EventContext context, byte[] aRaw) {
        // Returns null when the TLV is not a declined message, so this listener does not claim it.
        return TransactionDeclinedMessage.isApplied(aTlv) ? new TransactionDeclinedMessage(aTlv, aRaw) : null;
    }

    @Override
    public void handle(EventContext aContext, TransactionDeclinedMessage aEvent) {
        // Encodes the full raw bytes as hex, so the advice carries everything the reader sent.
        String            emvHex = HexUtil.formatHexRaw(aEvent.raw);
        CardEmvAdvice     advice = new CardEmvAdvice(aContext.cardReaderInfo, emvHex, aContext.getLastStatusResponse());

        // On the contactless path no advice is started, whatever the decline.
        if(aEvent.isContactless) {
            LOG.debug("Contactless mode, don't send processingService.startAdvice()");
        } else {
            processingService.startAdvice(advice, aContext.getLastProcessingContinuation());
        }
    }
}
