/*
 * Runs a card payment for an order through an external card reader. Once the order service
 * connects, the order is paid through the "paynet" service and a payment record is created on an
 * IO thread. The new payment id, plus the amount and currency from the launching intent, are used
 * to set up the reader once location permission is granted. The reader then calls back into this
 * activity: card and configuration requests go to MiuraPresenter, success either completes the
 * payment and prints or first collects a signature, and failures mark the order as errored. The
 * reader manager follows the activity lifecycle and is released once a transaction succeeds or the
 * activity is destroyed.
 */
package com.melmetec.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;

import com.melmetec.app.hardware.miura.IMiuraCardReader;
import com.melmetec.app.hardware.miura.MiuraPresenter;
import com.melmetec.app.hardware.miura.ReaderStateConverter;
import com.melmetec.app.models.SignatureInfo;
import com.melmetec.app.printactivity.PinPadTransactionActivity;
import com.melmetec.app.views.PinPadTransactionView;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.PaymentInIds;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.ErrorHandler;
import com.melmetec.printerdocument.actions.PrintAction;
import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.ProcessingContinuation;
import com.ixrenor.android.sdk.processing.ProcessingStageEvent;
import com.ixrenor.android.sdk.reader.CardError;
import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderFactory;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.android.sdk.reader.CardReaderProblem;
import com.ixrenor.android.sdk.reader.CardReaderState;
import com.ixrenor.android.sdk.reader.CardReaderType;
import com.ixrenor.android.sdk.reader.ICardReaderManager;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Locale;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MiuraActivity extends PinPadTransactionActivity implements IMiuraCardReader {
    private static final String ARG_CURRENCY_CODE = "currency";
    private static final String ARG_AMOUNT = "amount";
    /**
     * Request code for the signature screen; onActivityResult matches it against the returned
     * request code.
     */
    private static final int MIURA_SIGNATURE_REQUEST = 1;
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult matches it.
     */
    private static final int REQUEST_PERMISSION_COARSE_LOCATION = 2002;
    /**
     * Set by runPayment from the created payment record, then passed to the presenter and to the
     * result screen.
     */
    private String paymentInId;
    private BigDecimal amount;
    private String currencyCode;
    /**
     * Null until initReader runs, and null again after a successful transaction or onDestroy, so
     * every lifecycle hook checks it first.
     */
    private ICardReaderManager cardReaderManager;
    /**
     * Created in initReader just before the reader manager, so it is always set by the time the
     * reader calls onCard or onConfiguration.
     */
    private MiuraPresenter miuraPresenter;
    private final ReaderStateConverter converter = new ReaderStateConverter();
    private boolean activityDestroyed;

    /**
     * The amount travels as its decimal string so onCreate can rebuild the exact BigDecimal, and
     * the order is serialized with the API client's Gson setup. NEW_TASK lets a non-activity
     * context start this screen; CLEAR_TOP matters when a repeat transaction starts it from
     * itself.
     */
    public static void start(Context context,
                             BigDecimal amount,
                             String currencyCode,
                             Order order) {
        Intent intent = new Intent(context, MiuraActivity.class);
        intent.putExtra(ARG_AMOUNT, amount.toString());
        intent.putExtra(ARG_CURRENCY_CODE, currencyCode);
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currencyCode = getIntent().getStringExtra(ARG_CURRENCY_CODE);
        // The amount extra must be present and numeric; start always supplies it from a
        // BigDecimal.
        amount = new BigDecimal(getIntent().getStringExtra(ARG_AMOUNT));
    }

    @Override
    protected void onOrderServiceConnected() {
        super.onOrderServiceConnected();
        // Null is passed, so the reader never receives saved state, even when the activity is
        // recreated.
        processPayment(null);
    }

    private void processPayment(@Nullable final Bundle savedInstanceState) {
        int miuraEndpoint = RetailApp.getInstance().getSettings().getMiuraEndpoint();
        // With no endpoint configured the dialog is shown and the activity finishes when it is
        // dismissed, so no order call is made.
        if (RetailAppSettings.NO_END_POINT.intValue() == miuraEndpoint) {
            showNoEndpointDialog();
        } else {
            final ServiceIn serviceIn = App.getInstance().getRepository().get(ServiceIn.class, "slug", "paynet");
            Single<Order> payOrder = orderService.payOrder(order, serviceIn);
            // The paid order replaces the field before the payment record is created, so later
            // calls see the updated order.
            payOrder.flatMap(newOrder -> {
                        order = newOrder;
                        return createPayment(serviceIn);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            paymentInIds -> {
                                if (!activityDestroyed) runPayment(savedInstanceState, paymentInIds);
                            },
                            throwable -> {
                                String s = App.getInstance().getErrorHandler().handleError(throwable);
                                onTransactionError(s);
                            });
        }
    }

    private void runPayment(@Nullable Bundle savedInstanceState, PaymentInIds paymentInIds1) {
        paymentInId = Long.toString(paymentInIds1.getPaymentInId());
        if (paymentInId == null || currencyCode == null) {
            finish();
            return;
        }
        // The reader is only set up once location permission is held. If a prompt is shown, setup
        // continues from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSION_COARSE_LOCATION);
        } else {
            initReader(savedInstanceState);
        }
    }

    private void showNoEndpointDialog() {
        CommonDialogBuilder.showMessageDialog(this, getString(R.string.error_no_miura_endpoint_message),
                this::finish);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_COARSE_LOCATION) {
            boolean permissionGranted = false;
            // Any single granted entry counts as granted. An empty result array, as from a
            // cancelled prompt, leaves it false, so the reader is not set up and the screen stays
            // as it is.
            for (int grantResult : grantResults) {
                permissionGranted |= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if(permissionGranted) initReader(null);
        }
    }

    private void initReader(@Nullable Bundle savedInstanceState) {
        CardReaderInfo cardReaderInfo = new CardReaderInfo("miura", CardReaderType.MIURA, null);
        // Only "RUR", in any case, is rewritten, e.g. "rur" becomes "RUB". Any other code such as
        // "USD" passes through unchanged.
        String currency = "RUR".equalsIgnoreCase(currencyCode) ? "RUB" : currencyCode;
        miuraPresenter = new MiuraPresenter(this, paymentInId,
                RetailApp.getInstance().getSettings().getMiuraEndpoint());
        // This activity is the reader listener, so the callbacks below receive the reader's
        // events.
        cardReaderManager = CardReaderFactory.findManager(this, cardReaderInfo, this,
                amount, currency, null);
        // Create and resume are called by hand because the activity's own onCreate and onResume
        // ran before the asynchronous payment setup finished.
        cardReaderManager.onActivityCreate(this, savedInstanceState);
        cardReaderManager.onActivityResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cardReaderManager != null) {
            cardReaderManager.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cardReaderManager != null) {
            cardReaderManager.onActivityPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityDestroyed = true;
        if (cardReaderManager != null) {
            cardReaderManager.onActivityDestroy();
        }
        // Cleared so that no later callback or hook reuses a destroyed manager.
        cardReaderManager = null;
    }

    //Miura implementation interface

    @Override
    public void cardReaderStateChanged(CardReaderEvent cardReaderEvent) {
        logger.debug("cardReaderStateChanged");
        // The card status state is only logged; no stage change is driven from here.
        if (cardReaderEvent.getState() == CardReaderState.MIURA_CARD_STATUS) {
            logger.debug("MIURA_CARD_STATUS");
        }
    }

    @Override
    public ProcessingContinuation onCard(BankCard bankCard) {
        logger.debug("onCard");
        // The presenter decides how the transaction continues with this card.
        return miuraPresenter.proceedTransaction(bankCard);

    }

    @Override
    public void onCardError(CardError cardError) {
        logger.error("TRANSACTION_ERROR {}", cardError.getErrorMessage());
        RetailApp.getInstance().sendPinPadErrorLogToServer(cardError.getErrorMessage(), "Miura");
        // runOnUiThread runs the view update at once on the UI thread and posts it otherwise, so
        // this callback may arrive on any thread.
        runOnUiThread(() -> {
            pinPadTransactionView.setDescription(cardError.getErrorMessage());
            pinPadTransactionView.updateTransactionStageStatus(PinPadTransactionView.PaymentStatus.ERROR);
        });
    }

    @Override
    public void onReaderNotSupported(CardReaderProblem cardReaderProblem) {
        logger.debug("onReaderNotSupported");
    }

    @Override
    public void onAudioData(short[] audioData, int dataLength) {
        logger.debug("onAudioData");
    }

    @Override
    public void onReaderSerialNumber(String s) {
        logger.debug("onReaderSerialNumber");
    }

    @Override
    public ConfigurationContinuation onConfiguration() {
        logger.debug("ConfigurationContinuation");
        return miuraPresenter.getConfigurationContinuation(this);
    }

    @Override
    public void onStartedProceedingTransaction() {
        logger.debug("START_PROCEEDING_PINPAD_TRANSACTION {}", order.getOrderNumber());
        runOnUiThread(() -> pinPadTransactionView.moveToNextStage());
    }

    @Override
    public void onTransactionSuccess(final boolean pinEntered, ProcessingStageEvent aEvent) {
        logger.debug("TRANSACTION_SUCCESS {}", order.getOrderNumber());
        RetailApp.getInstance().sendPinPadOkLogToServer("Miura");
        // The reader is shut down before signature or printing; the null assignment makes the
        // later onPause and onDestroy skip it.
        if (cardReaderManager != null) {
            cardReaderManager.onActivityPause();
            cardReaderManager.onActivityDestroy();
            cardReaderManager = null;
        }
        // Kept for getDocuments, moveToPaymentResult and onActivityResult, which all build their
        // output from this event.
        this.aEvent = aEvent;
        logger.debug("pinEnter: " + pinEntered);
        // Without a PIN a signature is required, so completion and printing wait until the
        // signature screen returns.
        if (pinEntered) {
            runOnUiThread(() -> pinPadTransactionView.updateTransactionStageStatus(PinPadTransactionView.PaymentStatus.SUCCESS));
            completeOrderPayment(aEvent);
            startPrint();
        } else {
            SignatureMiuraActivity.startForResult(this, MIURA_SIGNATURE_REQUEST);
        }
    }

    private void completeOrderPayment(ProcessingStageEvent aEvent){
        PinpadResponse pinpadResponse = getPinpadResponse(aEvent);
        // The slip text is built from the response and the order number and attached as print data
        // before the payment is completed.
        pinpadResponse.setPrintData(miuraPresenter.createSlipString(pinpadResponse,order.getOrderNumber()));
        orderService.completePayment(order, pinpadResponse);
    }

    @NonNull
    private PinpadResponse getPinpadResponse(ProcessingStageEvent aEvent) {
        PinpadResponse pinpadResponse = new PinpadResponse();
        pinpadResponse.setAdditionalData("Success");
        // Every field below reads aEvent.response, so this must only run with an event from a
        // successful transaction.
        pinpadResponse.setTransactionId(aEvent.response.getRrn());
        pinpadResponse.setAuthorizationCode(aEvent.response.getAuthApprCode());
        pinpadResponse.setResponseCode(aEvent.response.getAuthResponseCode());
        pinpadResponse.setAmount(aEvent.response.getAmount().toString());
        pinpadResponse.setCurrency(aEvent.response.getCurrencyCode());
        pinpadResponse.setCardType(aEvent.response.getCardType());
        // Only the last four digits are kept, e.g. "**** **** **** 1234".
        pinpadResponse.setCardNumber(String.format("**** **** **** %s", aEvent.response.getLastFourDigits()));
        // %d adds no zero padding: month 3 and year 25 give "3/25".
        pinpadResponse.setCardExpirationDate(String.format(Locale.getDefault(), "%d/%d",
                aEvent.response.getExpirationMonth(), aEvent.response.getExpirationYear()));
        pinpadResponse.setCardHolder(aEvent.response.getCardHolderName());
        return pinpadResponse;
    }

    @Override
    public void onTransactionError(String errorMsg) {
        logger.error("TRANSACTION_ERROR {}", errorMsg);
        Single<Order> pinPadError = orderService.paymentError(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        final ErrorHandler errorHandler = App.getInstance().getErrorHandler();
        // On success the server's order replaces the field; a failure is only shown as a toast and
        // does not stop the error display below.
        pinPadError.subscribe(n -> order = n, errorHandler::toastError);
        RetailApp.getInstance().sendPinPadErrorLogToServer(errorMsg, "Miura");
        runOnUiThread(() -> {
            pinPadTransactionView.setDescription(errorMsg);
            pinPadTransactionView.updateTransactionStageStatus(PinPadTransactionView.PaymentStatus.ERROR);
        });
    }

    @Override
    public void onRepeatTransactionClicked() {
        logger.debug("REPEAT_TRANSACTION {}", order.getOrderNumber());
        // A fresh instance starts with the same amount, currency and current order, and this one
        // finishes.
        MiuraActivity.start(this, amount, currencyCode, order);
        finish();
    }

    @Override
    protected Collection<PrintAction> getDocuments() throws DocumentFactory.DocumentException {
        // The response is rebuilt from the stored event, so documents can only be produced after a
        // successful transaction.
        return miuraPresenter.getDocuments(order, getPinpadResponse(aEvent));
    }

    @Override
    protected Single<Boolean> cancelPaymentSingle() {
        // fromCallable delays reading the complete operation until subscription. A missing
        // operation throws, and onErrorReturn turns that, or a failed revert, into false, so the
        // Single never fails.
        return Observable.fromCallable(() -> {
            Operation completeOperation = order.getCompleteOperation();
            if (completeOperation == null)
                throw new IllegalArgumentException("completeOperation should not be null");
            return completeOperation;
        })
                .flatMap(op -> App.getInstance()
                        .getApiClient()
                        .revert(op.getServiceInSlug(), op.getPaymentInId()))
                .onErrorReturn(throwable -> {
                    logger.error("Failed to revert payment", throwable);
                    return false;
                }).toSingle();
    }

    @Override
    protected void moveToPaymentResult() {
        // The message shown on the result screen is derived from the processing state of the
        // stored event.
        MiuraResultActivity.start(this, paymentInId, order,
                converter.convertProcessingState(this, aEvent).getMessage(),
                aEvent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result without a signature extra does nothing. Any other request code or result,
        // including a cancelled signature, is handled as a transaction error.
        if (requestCode == MIURA_SIGNATURE_REQUEST && resultCode == Activity.RESULT_OK) {
            String signature = data.getStringExtra("SIGNATURE_GLYPHS");
            if (signature != null) {
                SignatureInfo si = new SignatureInfo();
                // Falls back to an empty order id when the event carries no response.
                si.setOrderId(aEvent.response != null ? aEvent.response.getOrderId() + "" : "");
                si.setSignatureGlyphs(signature);
                // The signature is saved locally first; the uploader service then sends stored
                // signatures.
                App.getInstance().getRepository().write(si);
                SignaturesUploaderService.startUploading(this);
                runOnUiThread(() -> pinPadTransactionView.updateTransactionStageStatus(PinPadTransactionView.PaymentStatus.SUCCESS));
                completeOrderPayment(aEvent);
                startPrint();
            }
        } else {
            onTransactionError(getString(R.string.signature_is_required));
        }
    }
}
