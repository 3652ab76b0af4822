/*
 * Pays an order through the GOSWIFF app. Once the order service connects, the goswiff service is
 * looked up on an IO thread and the order is registered as paid. A GoswiffPresenter is then
 * created and launched with GOSWIFF_REQUEST_CODE. The reply arrives in onActivityResult, where the
 * response code is mapped to a TransactionStatus and passed to the presenter. The IGoswiffListener
 * callbacks move the PinPadTransactionView through its stages: on success the result extras become
 * a PinpadResponse, payment is completed and printing starts. goswiffPresenter must exist before
 * any result or print step, and transactionData must be stored before getDocuments runs.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Menu;

import com.melmetec.app.hardware.goswiff.GoswiffPresenter;
import com.melmetec.app.hardware.goswiff.IGoswiffListener;
import com.melmetec.app.printactivity.PinPadTransactionActivity;
import com.melmetec.app.views.PinPadTransactionView;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.inpas.constants.TransactionStatus;
import com.melmetec.printerdocument.actions.PrintAction;

import java.util.Collection;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * GoswiffActivity is an Android Activity to process payment through GOSWIFF application
 * via Android Intent objects and data transfer contracts.
 */
public class GoswiffActivity extends PinPadTransactionActivity implements IGoswiffListener {

    /**
     * Key of the boolean extra that start writes into the intent.
     */
    private static final String EXTRA_SEND_GOSWIFF_CALLBACK = "sendGoswiffCallback";

    /**
     * Must match the code checked in onActivityResult, or GOSWIFF replies are treated as errors.
     */
    private static final int GOSWIFF_REQUEST_CODE = 1234;

    // GoswiffPresenter is a class to process any GOSWIFF transactions and check their status.
    private GoswiffPresenter goswiffPresenter;

    /**
     * The result intent of the last successful transaction, kept so that getDocuments can rebuild
     * the same PinpadResponse when printing.
     */
    private Intent transactionData;

    /**
     * Defaults the callback flag to true.
     */
    public static void start(Context context, Order order) {
        start(context, order, true);
    }

    public static void start(Context context, Order order, boolean sendGoSwiffCallback) {
        Intent intent = new Intent(context, GoswiffActivity.class);
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        intent.putExtra(EXTRA_SEND_GOSWIFF_CALLBACK, sendGoSwiffCallback);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onOrderServiceConnected() {
        super.onOrderServiceConnected();
        // fromCallable moves the repository lookup onto the IO scheduler along with payOrder.
        // flatMap runs payOrder only after the lookup succeeds, and an error in either step toasts
        // and closes the screen.
        Single.fromCallable(() -> RetailApp.getInstance().getRepository().getBySlug(ServiceIn.class, "goswiff"))
                .flatMap(serviceIn -> orderService.payOrder(order, serviceIn))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paidOrder -> {
                            order = paidOrder;
                            // The presenter is created only after payOrder succeeds, so until then
                            // goswiffPresenter is null.
                            goswiffPresenter
                                    = new GoswiffPresenter(this, this, order);
                            goswiffPresenter.processPayment(GOSWIFF_REQUEST_CODE);
                        },
                        throwable -> {
                            App.getInstance().getErrorHandler().toastError(throwable);
                            finish();
                        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean r = super.onCreateOptionsMenu(menu);
        finish.setEnabled(true);
        return r;
    }

    @Override
    protected Collection<PrintAction> getDocuments() throws DocumentFactory.DocumentException {
        // Reads the stored transactionData, so this is only valid after onTransactionSuccess has
        // run.
        return goswiffPresenter.getDocument(getPinpadResponse(transactionData));
    }

    @Override
    protected Single<Boolean> cancelPaymentSingle() {
        // Emits false at once without contacting GOSWIFF.
        return Single.just(false);
    }

    @Override
    protected void moveToPaymentResult() {
        logger.debug("moveToPaymentResult");
        GoswiffResultActivity.start(this, order);
        finish();
    }

    @Override
    public void onRepeatTransactionClicked() {
        logger.debug("REPEAT_TRANSACTION {}", order.getOrderNumber());
        finish();
        // The activity restarts with the one-argument start, so the repeat always passes true for
        // the callback flag.
        start(this, order);
    }

    @Override
    public void onTransactionSuccess(Intent data) {
        logger.debug("TRANSACTION_SUCCESS {}", order.getOrderNumber());
        RetailApp.getInstance().sendPinPadOkLogToServer("Goswiff");

        // Stored before printing starts, because getDocuments reads it back.
        transactionData = data;
        PinpadResponse pinpadResponse = getPinpadResponse(data);

        // The slip text is attached before completePayment, so the response passed there carries
        // it.
        pinpadResponse.setPrintData(goswiffPresenter.createSlipString(pinpadResponse));
        orderService.completePayment(order, pinpadResponse);

        // update the status
        runOnUiThread(() -> pinPadTransactionView.updateTransactionStageStatus(PinPadTransactionView.PaymentStatus.SUCCESS));

        // With no printer presenter, the flow goes straight to the print-error path instead of
        // printing.
        if (printerPresenter == null) {
            onPrintError();
        } else {
            startPrint();
        }
    }

    @NonNull
    private PinpadResponse getPinpadResponse(Intent data) {
        // Each field comes from a result extra, and a missing extra gives null. The additional
        // data is always the literal "Success".
        PinpadResponse pinpadResponse = new PinpadResponse();

        pinpadResponse.setAdditionalData("Success");
        pinpadResponse.setCardNumber(data.getStringExtra("cc_number"));
        pinpadResponse.setAuthorizationCode(data.getStringExtra("auth_code"));
        pinpadResponse.setResponseCode(data.getStringExtra("transaction_response_code"));
        pinpadResponse.setTransactionId(data.getStringExtra("transaction_number"));
        pinpadResponse.setAmount(data.getStringExtra("amount"));
        pinpadResponse.setCurrency(data.getStringExtra("currency"));
        pinpadResponse.setCardType(data.getStringExtra("card_type"));
        pinpadResponse.setCardHolder(data.getStringExtra("cc_name"));
        return pinpadResponse;
    }

    @Override
    public void onStartedProceedingTransaction() {
        logger.debug("START_PROCEEDING_PINPAD_TRANSACTION {}", order.getOrderNumber());

        // runOnUiThread runs the view change at once on the main thread, and otherwise posts it
        // there.
        runOnUiThread(() -> pinPadTransactionView.moveToNextStage());
    }

    @Override
    public void onTransactionError(@NonNull String errorMsg) {
        logger.error("TRANSACTION_ERROR {}", errorMsg);

        // The error is logged locally and also sent to the server with the "Goswiff" tag before
        // the error screen shows.
        RetailApp.getInstance().sendPinPadErrorLogToServer(errorMsg, "Goswiff");

        // show error command with message
        runOnUiThread(() -> moveToTransactionError(errorMsg));
    }

    /**
     * This method is an Activity default entry point to process external activity
     * operation callback status. We will check requestCode and then send result to the
     * GoswiffPresenter for direct handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, a non-OK result, or null data is reported as a transaction
        // error. An OK reply without a response code produces no call at all.
        if (requestCode == GOSWIFF_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String transactionResponseCode = data.getStringExtra("transaction_response_code");
            if (transactionResponseCode != null) {
                TransactionStatus transactionStatus = getTransactionStatus(transactionResponseCode);
                logger.debug("TransactionStatus: " + transactionStatus.getStatus());
                goswiffPresenter.handleResult(transactionStatus, data);
            }
        } else {
            onTransactionError("GOSWIFF app did not response.");
        }
    }

    private TransactionStatus getTransactionStatus(@NonNull String transactionResponseCode) {
        TransactionStatus transactionStatus;
        // Only the exact string "0" counts as success; "00" or "05", for example, map to
        // UNKNOWN_STATUS.
        switch (transactionResponseCode) {
            case "0":
                transactionStatus = TransactionStatus.SUCCESS;
                break;

            default:
                transactionStatus = TransactionStatus.UNKNOWN_STATUS;
                break;
        }

        return transactionStatus;
    }

}
