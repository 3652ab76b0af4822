/*
 * Processes a magnetic-stripe sale against the gateway and reports the outcome to the listener as
 * a single event. The sale is submitted through a ReceiptServiceImpl built from the continuation.
 * The order status is then polled about once a second, for up to 60 rounds, while it stays
 * PROCESSING. Failures in submitting or polling are turned into error events instead of being
 * thrown. Advice, key initialisation, config downloads and Spire config all throw; the advice
 * call's message names EmvProcessingService.
 */
package com.ixrenor.android.sdk.processing.impl;

import android.location.LocationManager;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.message.MiuraDeviceInfoMessage;
import com.ixrenor.android.sdk.processing.CardEmvAdvice;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.processing.ProcessingStageEvent;
import com.ixrenor.android.sdk.processing.config.ConfigRequest;
import com.ixrenor.android.sdk.processing.rki.KeyRequest;
import com.ixrenor.android.sdk.processing.rki.KeyResponse;
import com.ixrenor.android.sdk.processing.spire.SpireConfigRequest;
import com.ixrenor.android.sdk.processing.spire.SpireConfigResponse;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.receipt.impl.ReceiptServiceImpl;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.android.sdk.util.Strings;
import com.ixrenor.paynet.processing.response.AsyncResponse;
import com.ixrenor.paynet.processing.response.StatusResponse;
import com.ixrenor.paynet.processing.response.TransactionStatus;

import java.math.BigDecimal;

public class MagneticStripeProcessingService implements IProcessingService {

    private static final ILogger LOG = LoggerUtil.create(MagneticStripeProcessingService.class);
    private final LocationManager locationManager;
    private final CardReaderInfo  cardReader;
    private final String          currency;
    private final BigDecimal      amount;

    public MagneticStripeProcessingService(LocationManager aLocationManager, CardReaderInfo aReader, BigDecimal aAmount, String aCurrency) {
        locationManager = aLocationManager;
        cardReader = aReader;
        currency = aCurrency;
        amount = aAmount;
    }

    /**
     * _startProcessing returns an event for both success and failure of the submit and polling
     * steps. The listener is therefore called once, after the whole wait, with no intermediate
     * stages.
     */
    @Override
    public void startProcessing(BankCard aBankCard, ProcessingContinuation continuation) {
        ProcessingStageEvent event = _startProcessing(aBankCard, continuation);

        continuation.listener.onStageChanged(event);

    }

    @Override
    public void startAdvice(CardEmvAdvice aAdvice, ProcessingContinuation aContinuation) {
        throw new UnsupportedOperationException("Use EmvProcessingService");
    }

    /**
     * Unlike the EMV service, the client here is built without an OAuth-signed base URL, and the
     * fallback flag is always sent as false.
     */
    private ProcessingStageEvent _startProcessing(BankCard aBankCard, ProcessingContinuation continuation) {
        ReceiptServiceImpl receiptService = new ReceiptServiceImpl(
                locationManager,
                continuation.orderMerchantData,
                continuation.processingBaseUrl,
                continuation.merchantControlKey,
                continuation.merchantLogin,
                continuation.merchantEndPointId,
                continuation.proxy);

        AsyncResponse response;
        try {
            response = receiptService.makeSale(
                    cardReader,
                    amount,
                    continuation.orderDescription,
                    continuation.customerEmail,
                    "123",
                    aBankCard.getEncryptedCardData(),
                    aBankCard.expiryYear2,
                    aBankCard.expiryMonth,
                    continuation.customerPhone,
                    currency,
                    continuation.orderInvoiceNumber, false);
        } catch (Exception e) {
            // A failed submit ends processing at once with an error event; no status is polled.
            return ProcessingStageEvent.Builder.error(e);
        }

        try {
            StatusResponse status = receiptService.getStatus(response);

            // The first status is read before the loop, and each round pauses about 1 s and
            // fetches again. That gives at most 61 status calls over roughly 60 s. If the order is
            // still PROCESSING after 60 rounds, that status goes to resultFromStatus instead of
            // producing a timeout error.
            int i = 0;
            while(i < 60 && status.getStatus() == TransactionStatus.PROCESSING) {
                // The 3D Secure check runs only while the status is PROCESSING, before each pause.
                // A page attached to a final status is not inspected.
                if(Strings.hasText(status.getHtml())) {
                    return ProcessingStageEvent.Builder.error3dSecure();
                }
                LOG.debug("Sleeping about 1 sec...");
                sleep1Sec();
                // An interrupt during the pause sets the flag again. The exception thrown here is
                // caught below and becomes an error event.
                if(Thread.currentThread().isInterrupted()) {
                    throw new IllegalStateException("Interrupted");
                }
                LOG.debug("Checking order {} status ...", status.getOrderId());
                status = receiptService.getStatus(response);
                i++;
            }

            return ProcessingStageEvent.Builder.resultFromStatus(status);

        } catch (Exception e) {
            return ProcessingStageEvent.Builder.error(e);
        }
    }

    /**
     * Key, config and Spire requests are not supported by this service and always throw
     * IllegalStateException.
     */
    @Override
    public KeyResponse initialiseKey(KeyRequest aRequest, ConfigurationContinuation aContinuation) {
        throw new IllegalStateException("Unimplemented");
    }

    @Override
    public boolean downloadConfigs(ConfigRequest aConfig, ConfigurationContinuation aContinuation, MiuraDeviceInfoMessage aDeviceInfo, IProcessingService.IDownloadListener aListener) {
        throw new IllegalStateException("Unimplemented");
    }

    /**
     * Interrupts end the wait early and restore the interrupt flag, so the polling loop can stop.
     */
    private void sleep1Sec() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public SpireConfigResponse getSpireConfig(SpireConfigRequest aRequest, ConfigurationContinuation aContinuation) {
        throw new IllegalStateException("Unimplemented");
    }

}
