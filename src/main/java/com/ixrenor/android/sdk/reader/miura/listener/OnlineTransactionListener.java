/*
 * Turns the reader's online transaction request into a BankCard, asks the presenter for a
 * processing decision, and starts processing on a new thread. The decision is extended with a chip
 * or contactless stage listener and stored in EventContext. That stored value also governs accept:
 * approved and declined messages count as requests only while no continuation is stored. The
 * cardholder verification result decides whether the card is marked as PIN-entered and as needing
 * a signature.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.CardErrorType;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.reader.miura.CommandSource;
import com.ixrenor.android.sdk.reader.miura.config.MiuraMessage;
import com.ixrenor.android.sdk.reader.miura.processing.MiuraChipProcessingStageListener;
import com.ixrenor.android.sdk.reader.miura.processing.MiuraContactlessProcessingStageListener;
import com.ixrenor.android.sdk.reader.miura.tlv.ExpiryDateExtractor;
import com.ixrenor.android.sdk.reader.miura.tlv.MaskedPanExtractor;
import com.ixrenor.android.sdk.reader.miura.tlv.OnlineTransactionRequestMessage;
import com.ixrenor.android.sdk.reader.miura.tlv.Tags;
import com.ixrenor.android.sdk.reader.miura.tlv.TransactionApprovedMessage;
import com.ixrenor.android.sdk.reader.miura.tlv.TransactionDeclinedMessage;
import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.tlv.BerTag;
import com.ixrenor.tlv.BerTlv;

public class OnlineTransactionListener implements IEventListener<OnlineTransactionRequestMessage> {
    private static final ILogger LOG = LoggerUtil.create(OnlineTransactionListener.class);
    private final IProcessingService processingService;

    public OnlineTransactionListener(IProcessingService aProcessingService) {
        processingService = aProcessingService;
    }

    @Override
    public OnlineTransactionRequestMessage accept(BerTlv aTlv, EventContext aContext, byte[] aRaw) {
        // Checks for an online request first, then declined, then approved. A declined or approved
        // message that arrives before any continuation exists is wrapped as an
        // OnlineTransactionRequestMessage and goes through the same card path. Once a continuation
        // is stored, this method returns null for those messages.
        return OnlineTransactionRequestMessage.isApplied(aTlv)
                ? new OnlineTransactionRequestMessage(aTlv, aRaw)
                : TransactionDeclinedMessage.isApplied(aTlv) && aContext.getLastProcessingContinuation() == null
                ? new OnlineTransactionRequestMessage(aTlv, aRaw)
                : TransactionApprovedMessage.isApplied(aTlv) && aContext.getLastProcessingContinuation() == null
                ? new OnlineTransactionRequestMessage(aTlv, aRaw)
                : null;
    }

    @Override
    public void handle(EventContext aContext, OnlineTransactionRequestMessage aMessage) {
        // Without track 2 equivalent data no card is built, and the presenter gets CARD_NOT_VALID
        // instead.
        if (aMessage.track2EquivalentData == null) {
            LOG.error("Track2 equivalent data is null");
            aContext.presenter.onCardError(CardError.of(CardErrorType.CARD_NOT_VALID));
        } else {
            try {
                final BankCard card = createEmvCard(aMessage, aContext.cardReaderInfo);
                final ProcessingContinuation decision = aContext.presenter.onCard(card);
                // A null decision from the presenter ends the flow here with only a log entry;
                // nothing is queued and no processing starts.
                if (decision == null) {
                    LOG.error("No decision was given");
                } else {
                    // The stage listener chosen by isContactless receives this EventContext, so it
                    // can queue reader commands as processing moves through its stages.
                    final ProcessingContinuation modifiedDecision = decision
                            .addListener(aMessage.isContactless
                                            ? new MiuraContactlessProcessingStageListener(aContext)
                                            : new MiuraChipProcessingStageListener(aContext)
                            );
                    // Stored before the thread starts, so accept already sees a continuation when
                    // later approved or declined messages arrive.
                    aContext.setLastProcessingContinuation(modifiedDecision);
                    aContext.displayMessage(CommandSource.ONLINE_TRANSACTION_LISTENER, MiuraMessage.GOING_ONLINE);
                    // Processing runs on a new thread so that handle returns at once. Exceptions
                    // thrown inside startProcessing are not caught by the catch below.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            processingService.startProcessing(card, modifiedDecision);
                        }
                    }).start();
                }
            } catch (Exception e) {
                // Any exception from building the card or from the presenter callback is reported
                // as CARD_NOT_VALID, with the cause attached.
                LOG.error("Can't process EMV data", e);
                aContext.presenter.onCardError(CardError.of(CardErrorType.CARD_NOT_VALID, e));
            }
        }
    }

    /**
     * The cardholder name is null when tag 5F20 is absent. Expiry date and masked PAN come from
     * their extractors, and the whole raw message is passed as hex in encryptedData.
     */
    private BankCard createEmvCard(OnlineTransactionRequestMessage aMessage, CardReaderInfo cardReaderInfo) {
        final BerTlv tlv = aMessage.tlv;

        String cardholder = getText(tlv, Tags._5F20_CARDHOLDER_NAME);
        ExpiryDateExtractor expiryDate = new ExpiryDateExtractor(tlv);
        MaskedPanExtractor maskedPan = new MaskedPanExtractor(tlv);

        final BankCard card = new BankCard.Builder()
                .cardType(BankCard.CardType.EMV_CONTACT)
                .pinEntered(isPinEntered(aMessage.cvmResult))
                .needSignature(isNeedSignature(aMessage.cvmResult))
                .encryptedData(HexUtil.formatHexRaw(aMessage.raw))
                .expiryMonth(expiryDate.getMonth())
                .expiryYear2(expiryDate.getYear2())
                .name(cardholder)
                .panFirstDigits(maskedPan.firstDigits())
                .panLastDigits(maskedPan.lastDigits())
                .cardReader(cardReaderInfo)
                .isFallbackMode(false)
                .build();
        LOG.debug("card is {}", card);
        return card;
    }

    private String getText(BerTlv aContainer, BerTag aTag) {
        final BerTlv found = aContainer.find(aTag);
        return found != null ? found.getTextValue() : null;
    }

    private boolean isPinEntered(byte[] cvmResult) {
        boolean result = false;
        if (cvmResult != null) {
            // Only the low six bits of the first CVM result byte are compared, so a non-null array
            // needs at least one byte. For example, 0x42 masks to 0x02 and counts as PIN entered.
            // A null array, 0x1E and any unlisted value give false.
            final byte cvmrLeftmost = (byte)(cvmResult[0] & 0x3F);
            switch (cvmrLeftmost) {
                case 0x01: // Plaintext PIN Verification Performed By ICC
                case 0x02: // Enciphered PIN Verification Performed Online
                case 0x03: // Plaintext PIN Verification Performed By ICC And Signature in paper
                case 0x04: // Enciphered PIN Verification Performed By ICC
                case 0x05: // Enciphered PIN Verification Performed By ICC And Signature in paper
                result = true;
                break;
                case 0x1E: // Signature in paper
                    result = false;
                    break;
            }
        }
        return result;
    }

    private boolean isNeedSignature(byte[] cvmResult) {
        boolean result = false;
        if (cvmResult != null) {
            // Uses the same six-bit mask as isPinEntered. 0x1E, 0x03 and 0x05 need a signature, so
            // 0x43 masks to 0x03 and gives true, while 0x42 gives false. Null and unlisted values
            // give false.
            final byte cvmrLeftmost = (byte)(cvmResult[0] & 0x3F);
            switch (cvmrLeftmost) {
                case 0x1E: // Signature in paper
                case 0x05: // Enciphered PIN Verification Performed By ICC And Signature in paper
                case 0x03: // Plaintext PIN Verification Performed By ICC And Signature in paper
                result = true;
                break;
                case 0x01: // Plaintext PIN Verification Performed By ICC
                case 0x02: // Enciphered PIN Verification Performed Online
                case 0x04: // Enciphered PIN Verification Performed By ICC
                    result = false;
                    break;
            }
        }
        return result;
    }
}
