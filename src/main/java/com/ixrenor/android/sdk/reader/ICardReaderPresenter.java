package com.ixrenor.android.sdk.reader;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;

/**
 * UI presenter for card reader manager class
 */
public interface ICardReaderPresenter {

    /**
     * Called when card in reader.
     * @param aBanKCard bank card information
     * @return data with exchange data
     */
    ProcessingContinuation onCard(BankCard aBanKCard);

    /**
     * Called when card reader device need software configuration.
     * @return data for configuration this device.
     */
    ConfigurationContinuation onConfiguration();

    /**
     * Called when card reader state changed
     * @param aCardReaderEvent new state of card reader device.
     */
    void cardReaderStateChanged(CardReaderEvent aCardReaderEvent);

    /**
     * Called when reader serial number loaded
     * @param aSerialNumber serial number of card reader device.
     */
    void onReaderSerialNumber(String aSerialNumber);

    /**
     * Reports a reader or card failure; the CardError fields other than the type may be null.
     */
    void onCardError(CardError anError);

    void onReaderNotSupported(CardReaderProblem aNotSupportedCases);

    /**
     * Only the first audioDataLength entries of audioData are meaningful.
     */
    void onAudioData(short[] audioData, int audioDataLength);
}
