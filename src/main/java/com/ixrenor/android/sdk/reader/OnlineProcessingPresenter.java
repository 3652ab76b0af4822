/*
 * Wraps another card reader presenter and forwards every callback to it unchanged, with one
 * exception: onCard may also start card processing. When the delegate's onCard returns a non-null
 * continuation, the processing service is called with the card and that continuation on a new
 * background thread. The same continuation is returned to the caller straight away, so the caller
 * and the running processing share it.
 */
package com.ixrenor.android.sdk.reader;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.util.LoggerUtil;

public class OnlineProcessingPresenter implements ICardReaderPresenter {

    private final static ILogger                    LOG        = LoggerUtil.create(OnlineProcessingPresenter.class);

    private final ICardReaderPresenter              delegate;
    private final IProcessingService      processingService;

    protected OnlineProcessingPresenter(final ICardReaderPresenter aDelegate, final IProcessingService aProcessingService) {
        delegate          = aDelegate;
        processingService = aProcessingService;
    }

    @Override
    public void cardReaderStateChanged(final CardReaderEvent aState) {
        delegate.cardReaderStateChanged(aState);
    }

    @Override
    public ProcessingContinuation onCard(BankCard aBankCard) {
        // The delegate decides whether processing happens; a null continuation starts nothing and
        // is still returned as null.
        ProcessingContinuation continuation = delegate.onCard(aBankCard);
        if (continuation != null) {
            // A new thread per accepted card keeps onCard from blocking on processing; nothing
            // here joins or tracks the thread, so several cards give several concurrent threads.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processingService.startProcessing(aBankCard, continuation);
                }
            }).start();
        }
        return continuation;
    }

    @Override
    public void onReaderSerialNumber(final String aSerialNumber) {
        delegate.onReaderSerialNumber(aSerialNumber);
    }

    @Override
    public ConfigurationContinuation onConfiguration() {
        return delegate.onConfiguration();
    }

    @Override
    public void onCardError(final CardError aErrorMessage) {
        delegate.onCardError(aErrorMessage);
    }

    @Override
    public void onReaderNotSupported(CardReaderProblem aProblem) {
        delegate.onReaderNotSupported(aProblem);
    }

    @Override
    public void onAudioData(short[] aBuffer, int aLength) {
        delegate.onAudioData(aBuffer, aLength);
    }

}
