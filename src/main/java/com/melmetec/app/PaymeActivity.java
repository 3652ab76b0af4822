/*
 * Runs a PayMe pin pad sale or refund on top of the shared pin-pad transaction screen. When the
 * order service connects, a sale is first passed through orderService.payOrder with the
 * "payme_alfa" incoming service, and only then is a PaymePresenter built to drive the terminal;
 * refunds go straight to the presenter. The presenter reports back through the IPaymeListener
 * callbacks below: success turns the purchase result into a PinpadResponse, completes the order
 * and starts printing, while errors update the order and show the error stage. A signature request
 * goes through SignatureActivity before the purchase is continued or cancelled.
 */
package com.melmetec.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.widget.Toast;

import com.melmetec.app.hardware.payme_alfa.IPaymeListener;
import com.melmetec.app.hardware.payme_alfa.PayMeService;
import com.melmetec.app.hardware.payme_alfa.PaymePresenter;
import com.melmetec.app.printactivity.PinPadTransactionActivity;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.app.views.PinPadTransactionView;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.printerdocument.actions.PrintAction;

import java.util.Collection;

import ru.elsatra.PMCore.Network.Rest.Models.Responses.PurchaseResult;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymeActivity extends PinPadTransactionActivity implements IPaymeListener {
    private static final int SIGNATURE_REQUEST = 1;
    private PaymePresenter paymePresenter;
    /**
     * Set only in onTransactionSuccess; getDocuments reads it and treats null as no successful
     * transaction yet.
     */
    private PurchaseResult resultTrans;

    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, PaymeActivity.class);
        // The order travels as JSON built with ApiClient's Gson setup, so the receiving screen can
        // parse it with the same rules.
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onOrderServiceConnected() {
        super.onOrderServiceConnected();

        // A sale needs the order returned by payOrder before the presenter is created, so the
        // presenter works on that updated order.
        if (!order.isRefund()) {
            Single.fromCallable(() -> RetailApp.getInstance().getRepository().getBySlug(ServiceIn.class, "payme_alfa"))
                    .flatMap(serviceIn -> orderService.payOrder(order, serviceIn)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            order1 -> {
                                order = order1;
                                paymePresenter = new PaymePresenter(PaymeActivity.this, PaymeActivity.this, order);
                                process();
                            }, throwable -> {
                                // The screen closes on failure, before any pin pad work has
                                // started.
                                App.getInstance().getErrorHandler().toastError(throwable);
                                finish();
                            });
        } else {
            paymePresenter = new PaymePresenter(PaymeActivity.this, PaymeActivity.this, order);
            process();
        }
    }

    /**
     * Requires paymePresenter to be set; both callers assign it just before calling.
     */
    private void process() {
        if (order.isRefund())
            paymePresenter.processRefund();
        else
            paymePresenter.processPayment();
    }

    @Override
    public void onStartedProceedingTransaction() {
        logger.debug("START_PROCEEDING_PINPAD_TRANSACTION {}", order.getOrderNumber());
        runOnUiThread(() -> {
            // Advances only from stage 1, so a repeated callback cannot push the view past the
            // next stage.
            if (pinPadTransactionView.getCurrentStage() == 1) pinPadTransactionView.moveToNextStage();
        });
    }

    @Override
    public void onTransactionError(String errorMsg) {
        logger.error("TRANSACTION_ERROR {}", errorMsg);

        // The order update runs in the background and replaces order when it finishes, while the
        // error stage is shown at once without waiting for it.
        orderService.paymentError(order).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(order1 -> order = order1, App.getInstance().getErrorHandler()::toastError);
        RetailApp.getInstance().sendPinPadErrorLogToServer(errorMsg, "PayMe");

        runOnUiThread(() -> moveToTransactionError(errorMsg));
    }

    @Override
    public void onTransactionSuccess(PurchaseResult resultTrans) {
        this.resultTrans = resultTrans;
        logger.debug("TRANSACTION_SUCCESS {}", order.getOrderNumber());
        RetailApp.getInstance().sendPinPadOkLogToServer("PayMe");
        runOnUiThread(() -> pinPadTransactionView.updateTransactionStageStatus(PinPadTransactionView.PaymentStatus.SUCCESS));

        // The slip text is built from the response and stored in it before completePayment, so the
        // completed payment carries its printable slip.
        PinpadResponse pinpadResponse = getPinpadResponse(resultTrans);
        pinpadResponse.setPrintData(paymePresenter.createSlipString(pinpadResponse));

        orderService.completePayment(order, pinpadResponse);
        startPrint();
    }

    @NonNull
    private PinpadResponse getPinpadResponse(PurchaseResult resultTrans) {
        PinpadResponse pinpadResponse = new PinpadResponse();
        pinpadResponse.setAdditionalData(resultTrans.response_description);
        pinpadResponse.setTransactionId(resultTrans.trans_id);
        pinpadResponse.setAuthorizationCode(resultTrans.approval_number);
        pinpadResponse.setResponseCode(Integer.toString(resultTrans.response_code));
        pinpadResponse.setAmount(String.valueOf(resultTrans.amount));
        pinpadResponse.setCardNumber(resultTrans.pan);
        return pinpadResponse;
    }

    @Override
    public void onReversalSuccess(Pair<String, Integer> result) {
        logger.debug("onReversalSuccess");
        runOnUiThread(() -> pinPadTransactionView.updateTransactionStageStatus(PinPadTransactionView.PaymentStatus.SUCCESS));

        // Only the string part of the reversal result becomes the response; printing starts only
        // after the refund is recorded, and a failure is just logged.
        orderService.completeRefundOrderPayment(order, PinpadResponse.create(result.first)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(order1 -> startPrint(),
                        throwable -> logger.error("", throwable));
    }

    @Override
    public void onRepeatTransactionClicked() {
        logger.debug("REPEAT_TRANSACTION {}", order.getOrderNumber());
        // A fresh instance with the current order repeats the whole flow, including payOrder for a
        // sale.
        finish();
        start(this, order);
    }

    @Override
    public void onSignatureRequired() {
        logger.debug("onSignatureRequired");
        startActivityForResult(new Intent(this, SignatureActivity.class), SIGNATURE_REQUEST);
    }

    @Override
    protected Collection<PrintAction> getDocuments() throws DocumentFactory.DocumentException {
        // Without a successful transaction the presenter gets null and builds documents without
        // terminal data.
        PinpadResponse response = resultTrans == null ? null : getPinpadResponse(resultTrans);
        return paymePresenter.getDocuments(response);
    }

    @Override
    protected Single<Boolean> cancelPaymentSingle() {
        // The cancellation counts as done only when the reversal's status code is 0; any error is
        // logged and mapped to false, so callers always get a Boolean.
        return paymePresenter.reversalPaymentObservable().toSingle().map(pair -> pair.second == 0)
                .onErrorReturn(throwable -> {
                    logger.error("Failed to cancel payment", throwable);
                    return false;
                });
    }

    @Override
    protected void moveToPaymentResult() {
        logger.debug("moveToPaymentResult");
        // Refunds are queued for synchronization and end on the home screen with a toast chosen by
        // isRefunded; sales go on to the result screen.
        if (order.isRefund()) {
            SynchronizationService.enqueueOrder(order);

            Toast.makeText(this, order.isRefunded() ? R.string.refund_success : R.string.refund_canceled, Toast.LENGTH_LONG).show();
            MainActivity.gotoHome(this);
        } else {
            PaymeResultActivity.start(this, order);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SIGNATURE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // The captured signature bytes are sent to continuePurchase, and the returned
                // status is handed to the presenter, which continues the payment flow.
                byte[] signature = data.getByteArrayExtra("signature_result");

                PayMeService.getService().flatMap(payMeService -> payMeService.continuePurchase(signature)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(paymePresenter::processPaymentStatus,
                                throwable -> moveToTransactionError(throwable.getLocalizedMessage()));
            } else {
                // Any result other than RESULT_OK cancels the purchase on the terminal and shows
                // the cancelled status as an error.
                PayMeService.getService().flatMap(payMeService -> payMeService.cancelPurchase()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean ->
                                        moveToTransactionError(getString(R.string.payme_status_cancelled)),
                                throwable -> moveToTransactionError(throwable.getLocalizedMessage()));
            }
        }
    }
}
