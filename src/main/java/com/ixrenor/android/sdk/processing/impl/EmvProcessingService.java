/*
 * Runs card sales and EMV advice against the payment gateway and reaches the remote key and
 * configuration services. A sale or an advice reports progress to the continuation's listener in a
 * fixed order: a sending stage, then the submit call through a fresh ReceiptServiceImpl, then a
 * waiting stage, then status polling. Polling ends with a result event, or any exception becomes
 * an error event. Key initialisation posts JSON directly, while config and Spire requests are
 * handed to RemoteConfigService and SpireRemoteConfigService. The amount, currency and reader
 * given at construction apply to every sale made by one instance.
 */
package com.ixrenor.android.sdk.processing.impl;

import android.location.LocationManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.message.MiuraDeviceInfoMessage;
import com.ixrenor.android.sdk.processing.CardEmvAdvice;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.processing.IProcessingStageListener;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.processing.ProcessingStageEvent;
import com.ixrenor.android.sdk.processing.config.ConfigRequest;
import com.ixrenor.android.sdk.processing.rki.KeyRequest;
import com.ixrenor.android.sdk.processing.rki.KeyResponse;
import com.ixrenor.android.sdk.processing.spire.SpireConfigRequest;
import com.ixrenor.android.sdk.processing.spire.SpireConfigResponse;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.receipt.ReceiptException;
import com.ixrenor.android.sdk.receipt.impl.ReceiptServiceImpl;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.ixrenor.android.sdk.util.Strings;
import com.ixrenor.paynet.processing.response.AsyncResponse;
import com.ixrenor.paynet.processing.response.StatusResponse;
import com.ixrenor.paynet.processing.response.TransactionStatus;
import com.squareup.okhttp.MediaType;

import java.math.BigDecimal;

public class EmvProcessingService implements IProcessingService {
    private static final ILogger LOG = LoggerUtil.create(EmvProcessingService.class);
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Pretty-printing Gson used only to render each polled status in debug logs.
     */
    private final Gson            gson = new GsonBuilder().setPrettyPrinting().create();

    private final LocationManager locationManager;
    private final CardReaderInfo  cardReader;
    private final String          currency;
    private final BigDecimal      amount;

    public EmvProcessingService(LocationManager aLocationManager, CardReaderInfo aReader, BigDecimal aAmount, String aCurrency) {
        locationManager = aLocationManager;
        cardReader = aReader;
        currency = aCurrency;
        amount = aAmount;
    }

    /**
     * Failures are not thrown to the caller: an exception from submitting, polling or timing out
     * becomes one error event, sent after the stages already reported. Polling passes
     * aCheckIssueResponse as true, so a status that carries an EMV issuer response ends the wait
     * and is handed to resultFromStatus.
     */
    @Override
    public void startProcessing(BankCard aBankCard, ProcessingContinuation continuation) {
        IProcessingStageListener listener = continuation.listener;

        try {
            listener.onStageChanged(ProcessingStageEvent.Builder.fromType(ProcessingStageEvent.Type.SALE_SENDING));

            AsyncResponse saleResponse = makeSale(aBankCard, continuation);

            listener.onStageChanged(ProcessingStageEvent.Builder.fromType(ProcessingStageEvent.Type.SALE_RESPONSE_WAITING));

            StatusResponse saleStatus = waitStatus(saleResponse, continuation, true);

            listener.onStageChanged(ProcessingStageEvent.Builder.resultFromStatus(saleStatus));
        } catch (Exception e) {
            LOG.error("Unable to sale", e);
            listener.onStageChanged(ProcessingStageEvent.Builder.error(e));
        }
    }

    /**
     * Follows the sale's stage flow with the advice stage types. Polling ignores the issuer
     * response field here, so only an EMV validating stage, a 3D Secure page (which throws) or a
     * status other than PROCESSING ends the wait.
     */
    @Override
    public void startAdvice(CardEmvAdvice aAdvice, ProcessingContinuation aSourceContinuation) {
        IProcessingStageListener listener = aSourceContinuation.listener;

        try {
            listener.onStageChanged(ProcessingStageEvent.Builder.fromType(ProcessingStageEvent.Type.ADVICE_SENDING));

            AsyncResponse adviceResponse = makeAdvice(aAdvice, aSourceContinuation);

            listener.onStageChanged(ProcessingStageEvent.Builder.fromType(ProcessingStageEvent.Type.ADVICE_RESPONSE_WAITING));

            StatusResponse adviceStatus = waitStatus(adviceResponse, aSourceContinuation, false);

            listener.onStageChanged(ProcessingStageEvent.Builder.resultFromStatusForAdvice(adviceStatus));
        } catch (Exception e) {
            LOG.error("Unable to advice", e);
            listener.onStageChanged(ProcessingStageEvent.Builder.error(e));
        }
    }

    /**
     * Posts the key request as JSON to configurationBaseUrl + /miura-initialise/ +
     * merchantEndPointId and parses the reply as a KeyResponse. HTTP and I/O failures surface as
     * IllegalStateException from JsonHttpClient, not as listener events.
     */
    @Override
    public KeyResponse initialiseKey(KeyRequest aRequest, ConfigurationContinuation aContinuation) {
        JsonHttpClient client = new JsonHttpClient(aContinuation.proxy);

        String url = aContinuation.configurationBaseUrl
                + "/miura-initialise/"
                + aContinuation.merchantEndPointId
                ;

        return client.post(url, aRequest, KeyResponse.class);
    }

    /**
     * Returns true only when the server listed at least one file to fetch. A new delegate is built
     * on each call from the device info, the continuation and the listener.
     */
    @Override
    public boolean downloadConfigs(ConfigRequest aConfig, ConfigurationContinuation aContinuation, MiuraDeviceInfoMessage aDeviceInfo, IProcessingService.IDownloadListener aListener) {
        RemoteConfigService delegate = new RemoteConfigService(aDeviceInfo, aContinuation, aListener);
        return delegate.downloadConfigs(aConfig);
    }



    /**
     * Each helper builds its own ReceiptServiceImpl, so the submit and the later polling share no
     * client state; only the AsyncResponse links them.
     */
    private AsyncResponse makeAdvice(CardEmvAdvice aAdvice, ProcessingContinuation aSourceContinuation) throws ReceiptException {
        ReceiptServiceImpl receiptService = createReceiptService(aSourceContinuation);

        return receiptService.makeEmvAdvice(aAdvice);
    }

    @Override
    public SpireConfigResponse getSpireConfig(SpireConfigRequest aRequest, ConfigurationContinuation aContinuation) {
        SpireRemoteConfigService delegate = new SpireRemoteConfigService(aContinuation);
        return delegate.getSpireConfig(aRequest);
    }

    /**
     * Polls the order status within a 60 000 ms window measured from entry. With the 3000 ms pause
     * per round, this gives about 20 checks, and fewer if getStatus is slow. Each round checks in
     * a set order: a 3D Secure page throws first, even on a final status; an EMV validating stage
     * returns next; for sales only, a non-empty issuer response returns; then any status other
     * than PROCESSING returns. If the window runs out, the method throws Timeout.
     */
    private StatusResponse waitStatus(AsyncResponse response, ProcessingContinuation continuation, boolean aCheckIssueResponse) throws ReceiptException {
        ReceiptServiceImpl receiptService = createReceiptService(continuation);

        long    startTime = System.currentTimeMillis();

        while(System.currentTimeMillis() - startTime < 60 * 1000) {
            LOG.debug("Checking order {} status ...", response.getPaynetOrderId());

            StatusResponse status = receiptService.getStatus(response);

            LOG.debug("Status is {}", gson.toJson(status));

            check3dSecure(status);

            if(ProcessingStageEvent.isSaleEmvValidatingStage(status)) {
                return status;
            }

            if(aCheckIssueResponse && isAdviceRequired(status)) {
                return status;
            }

            if(status.getStatus() != TransactionStatus.PROCESSING) {
                return status;
            }

            LOG.debug("Sleeping about 1 sec...");
            sleep1Sec();

            // sleep1Sec swallows the InterruptedException but sets the interrupt flag again. That
            // flag is seen here and turned into an exception, which ends the wait.
            if(Thread.currentThread().isInterrupted()) {
                throw new IllegalStateException("Interrupted");
            }
        }

        throw new IllegalStateException("Timeout");
    }

    private void checkError(StatusResponse status) {
        if(Strings.hasText(status.getErrorMessage()) || status.getErrorCode() != null) {
            throw new IllegalStateException("Error: " + status.getErrorCode() + " " + status.getErrorMessage());
        }
    }

    /**
     * A non-empty issuer response text means the card needs an advice step, so a sale stops
     * polling and returns that status.
     */
    private boolean isAdviceRequired(StatusResponse status) {
        return Strings.hasText(status.getEmvIssuerResponse());
    }

    /**
     * A non-empty HTML field means the gateway returned a 3D Secure page, which this flow does not
     * handle, so polling aborts with an exception.
     */
    private void check3dSecure(StatusResponse status) {
        if(Strings.hasText(status.getHtml())) {
            throw new IllegalStateException("Error 3D Secure");
        }
    }

    /**
     * Combines the card's encrypted data, two-digit expiry year, expiry month and fallback flag
     * with this instance's reader, amount and currency, plus the order and customer fields from
     * the continuation.
     */
    private AsyncResponse makeSale(BankCard aBankCard, ProcessingContinuation continuation) throws ReceiptException {
        ReceiptServiceImpl receiptService = createReceiptService(continuation);

        AsyncResponse response = receiptService.makeSale(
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
                continuation.orderInvoiceNumber, aBankCard.isFallbackMode);

        return response;
    }

    /**
     * Builds a gateway client from the continuation's processing URL, merchant credentials,
     * endpoint id, OAuth-signed base URL and proxy, together with this service's LocationManager.
     */
    private ReceiptServiceImpl createReceiptService(ProcessingContinuation continuation) {
        return new ReceiptServiceImpl(
                locationManager,
                continuation.orderMerchantData,
                continuation.processingBaseUrl,
                continuation.merchantControlKey,
                continuation.merchantLogin,
                continuation.merchantEndPointId,
                continuation.oauthSignedBaseUrl,
                continuation.proxy);
    }

    /**
     * Pauses for 3000 ms per polling round. An interrupt cuts the pause short and is recorded by
     * setting the thread's interrupt flag again, for waitStatus to check.
     */
    private void sleep1Sec() {
        try {
            Thread.sleep(1000 * 3);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
