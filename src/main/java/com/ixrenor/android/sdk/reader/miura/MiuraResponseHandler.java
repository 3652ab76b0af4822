/*
 * Turns APDU errors reported by the reader and link failures into actions. Card errors either show
 * a message or switch to fallback through the per-event context, and most are reported to the
 * presenter. An I/O failure marks the reader as disconnected and then asks the restart listener to
 * reconnect.
 */
package com.ixrenor.android.sdk.reader.miura;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.reader.CardReaderState;
import com.ixrenor.android.sdk.reader.ICardReaderPresenter;
import com.ixrenor.android.sdk.reader.common.bluetooth.IRestartConnectionListener;
import com.ixrenor.android.sdk.reader.miura.apdu.response.ApduResponseError;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessage;
import com.ixrenor.android.sdk.reader.miura.listener.EventContext;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.IOException;
import java.math.BigDecimal;

public class MiuraResponseHandler implements IMiuraResponseListener {

    private   final static ILogger       LOG = LoggerUtil.create(MiuraResponseHandler.class);

    private   final ICardReaderPresenter thePresenter;
    private   final IRestartConnectionListener theRestartConnectionListener;

    public MiuraResponseHandler(
            CommandQueue aCommandQueue
            , ICardReaderPresenter aPresenter
            , CardReaderInfo aCardReaderInfo
            , BigDecimal aAmount
            , String aCurrency
            , IRestartConnectionListener aRestartConnectionListener
    ) {
        thePresenter                = aPresenter;
        theRestartConnectionListener = aRestartConnectionListener;
    }


    @Override
    public void onApduResponseError(EventContext aContext, ApduResponseError aError) {
        LOG.debug("On card Error: {}", aError);
        switch(aError) {
            // A blocked card that allows no magstripe fallback gets a message on the reader
            // display and a card error carrying the text Card Blocked.
            case INVALID_CARD_NO_MSR_FALLBACK_ALLOWED:
                aContext.displayMessage(CommandSource.MIURA_RESPONSE_HANDLER, MiuraMessage.CARD_BLOCKED);
                thePresenter.onCardError(CardError.of(aError.error, "Card Blocked"));
                break;
            // Chip read errors and unsupported cards are not reported to the presenter here; the
            // context is told to enable fallback mode instead.
            case ICC_READ_ERROR:
            case UNSUPPORTED_CARD:
                aContext.enableFallbackMode(CommandSource.MIURA_RESPONSE_HANDLER);
                break;
            // Every other error goes to the presenter with only its error code.
            default:
                thePresenter.onCardError(CardError.of(aError.error));
                break;
        }
    }

    @Override
    public void onCommunicationError(IOException aException) {
        // The state change is published before reconnect is called, so NOT_CONNECTED is reported
        // first.
        thePresenter.cardReaderStateChanged(CardReaderEvent.of(CardReaderState.NOT_CONNECTED));
        theRestartConnectionListener.reconnect();
    }
}
