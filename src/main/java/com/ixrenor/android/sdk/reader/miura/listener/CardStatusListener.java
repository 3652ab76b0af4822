/*
 * Reacts to card status events from a Miura reader during a payment of a fixed amount and
 * currency. accept turns a matching TLV into a CardStatusMessage. handle reports it to the
 * presenter and then picks one next step: a chip transaction, a swipe prompt, magnetic-stripe
 * processing, a contactless transaction, or an insert-card prompt. For a swiped card it builds a
 * BankCard from masked track 2 and asks the presenter whether to continue. It then runs the
 * processing service on a separate thread.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.card.CardParseException;
import com.ixrenor.android.sdk.card.CardValidationException;
import com.ixrenor.android.sdk.card.impl.CardDecodeServiceImpl;
import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.message.MiuraDeviceInfoMessage;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.CardErrorType;
import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.reader.CardReaderState;
import com.ixrenor.android.sdk.reader.miura.CommandSource;
import com.ixrenor.android.sdk.reader.miura.apdu.command.StartContactlessTransactionCommand;
import com.ixrenor.android.sdk.reader.miura.apdu.command.StartTransactionCommand;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessage;
import com.ixrenor.android.sdk.reader.miura.processing.MiuraChipProcessingStageListener;
import com.ixrenor.android.sdk.reader.miura.tlv.CardStatusMessage;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTlv;

import java.math.BigDecimal;

public class CardStatusListener implements IEventListener<CardStatusMessage> {

    private static final ILogger LOG = LoggerUtil.create( CardStatusListener.class );

    private final CardDecodeServiceImpl theCardDecodeService = new CardDecodeServiceImpl();
    private final IProcessingService    processingService;

    private final EventContext context;
    private final BigDecimal amount;
    private final String     currency;

    public CardStatusListener(EventContext aContext, IProcessingService aProcessingService, BigDecimal aAmount, String aCurrency) {
        context         = aContext;
        amount          = aAmount;
        currency        = aCurrency;
        processingService = aProcessingService;
    }


    /**
     * Returning null signals that this TLV is not a card status message and is not handled here.
     */
    @Override
    public CardStatusMessage accept(BerTlv aTlv, EventContext context, byte[] aRaw) {
        if(!CardStatusMessage.isApplied(aTlv)) {
            return null;
        }
        return new CardStatusMessage(aTlv, aRaw);
    }

    /**
     * The branches are checked in order, so a chip-capable status always wins over track 2 data.
     * The contactless check is reached only when the status shows no chip and no track 2, and is
     * not a present card in fallback mode.
     */
    @Override
    public void handle(EventContext aContext, CardStatusMessage aCardStatusMessage) {
        LOG.debug("Card status: {}", aCardStatusMessage);

        aContext.presenter.cardReaderStateChanged(CardReaderEvent.of(CardReaderState.MIURA_CARD_STATUS, aCardStatusMessage.createMessage()));

        if(aCardStatusMessage.isEmvCompatable) {
            // In fallback mode a chip-capable card does not start a chip transaction; the user is
            // only asked to swipe.
            if(aContext.isFallbackMode()) {
                aContext.displayMessage(CommandSource.CARD_STATUS_LISTENER, MiuraMessage.FALLBACK_MODE_WARN);
            } else {
                aContext.displayMessage(CommandSource.CARD_STATUS_LISTENER, MiuraMessage.STARTING);
                aContext.commands.add(CommandSource.CARD_STATUS_LISTENER, new StartTransactionCommand(amount, currency));
            }
        } else if(aCardStatusMessage.isCardPresent && aContext.isFallbackMode()) {
            aContext.displayMessage(CommandSource.CARD_STATUS_LISTENER, MiuraMessage.FALLBACK_MODE_WARN);
        } else if(aCardStatusMessage.isTrack2Available) {
            // Decoding or validation failures on the swipe path are reported to the presenter as
            // PARSE_TRACK_ERROR instead of propagating out of handle.
            try {
                processMsr(aContext, aCardStatusMessage);
            } catch (Exception e) {
                LOG.error("can't finishAndDisplayResult action", e);
                aContext.presenter.onCardError( CardError.of( CardErrorType.PARSE_TRACK_ERROR, e ) );
            }
        } else  if(isSupportContactless(aContext.deviceInfo)){
            aContext.commands.add(CommandSource.CARD_STATUS_LISTENER, new StartContactlessTransactionCommand(amount, currency));
        } else {
            // In fallback mode the insert-card prompt is not shown; only a warning is logged.
            if(aContext.isFallbackMode()) {
                LOG.warn("Fallback mode, skipping message INSERT_CARD");
            } else {
                aContext.displayMessage(CommandSource.CARD_STATUS_LISTENER, MiuraMessage.INSERT_CARD);
            }
        }
    }

    /**
     * Returns false when the device info or its deviceId is null. Otherwise it returns true only
     * for serials starting with "10" or "17", so "17..." passes and "20..." does not.
     */
    private boolean isSupportContactless(MiuraDeviceInfoMessage aDevice) {
        if(aDevice == null) {
            LOG.error("Contactless: Device info is null");
            return false;
        }


        String serial = aDevice.deviceId;
        if(serial == null) {
            LOG.error("Contactless: Serial is null");
            return false;
        }

        // contactless readers are recognised by their serial number prefix
        boolean supported = (
                (serial.startsWith("10")) || (serial.startsWith("17"))
                );

        LOG.debug("Contactless: supported: {}", supported);

        return supported;
    }

    /**
     * A null decision from presenter.onCard ends the swipe path with no message and no processing.
     */
    private void processMsr(EventContext aContext, CardStatusMessage aCardStatusMessage) throws CardValidationException, CardParseException {
        final BankCard         card     = createMsrCard(aCardStatusMessage, aContext.cardReaderInfo);
        ProcessingContinuation decision = aContext.presenter.onCard(card);

        if (decision != null) {

            final ProcessingContinuation modifiedDecision = decision.addListener( new MiuraChipProcessingStageListener( aContext ) );
            // The wrapped continuation, not the presenter's original, is stored on the context and
            // handed to the processing service. Stage callbacks therefore go through
            // MiuraChipProcessingStageListener.
            aContext.setLastProcessingContinuation( modifiedDecision );

            aContext.displayMessage(CommandSource.CARD_STATUS_LISTENER, MiuraMessage.GOING_ONLINE);

            // Processing runs on its own thread so that handle returns at once. An exception
            // thrown there is not caught by the PARSE_TRACK_ERROR handler in handle.
            new Thread( new Runnable() {
                @Override
                public void run() {
                    processingService.startProcessing( card, modifiedDecision);
                }
            } ).start();

        }


    }

    private BankCard createMsrCard(CardStatusMessage aCardStatusMessage, CardReaderInfo aCardReaderInfo) throws CardValidationException, CardParseException {
            // Only the masked track 2 is decoded, and its fields fill the readable parts of the
            // card. The full raw status message goes into encryptedData as hex.
            BankCard maskedCard = theCardDecodeService.decodeTrack2(aCardReaderInfo, aCardStatusMessage.maskedTrack2);

            // The fallback flag comes from the context given to the constructor, not from the one
            // passed to handle.
            return new BankCard.Builder()
                    .cardType       ( BankCard.CardType.MAG_STRIPE )
                    .pinEntered     ( false                       )
                    .encryptedData  ( HexUtil.formatHexRaw( aCardStatusMessage.raw) )
                    .expiryMonth    ( maskedCard.expiryMonth      )
                    .expiryYear2    ( maskedCard.expiryYear2      )
                    .name           ( maskedCard.name             )
                    .panFirstDigits ( maskedCard.panFirstDigits   )
                    .panLastDigits  ( maskedCard.panLastDigits    )
                    .cardReader     ( aCardReaderInfo             )
                    .isFallbackMode ( context.isFallbackMode() )
                    .build ();
    }
}
