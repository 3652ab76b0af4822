/*
 * Card reader presenter callbacks, extended with a transaction start notice and a single success
 * or error outcome.
 */
package com.melmetec.app.hardware.miura;

import com.ixrenor.android.sdk.processing.ProcessingStageEvent;
import com.ixrenor.android.sdk.reader.ICardReaderPresenter;

public interface IMiuraCardReader extends ICardReaderPresenter {
    void onStartedProceedingTransaction();

    void onTransactionSuccess(boolean pin, ProcessingStageEvent event);

    void onTransactionError(String message);

}
