/*
 * Runs a card payment, a cancel or a refund for one order on an Inpas pin pad, then records the
 * result and prints. Once the order service connects, a background chain builds the mediator and
 * starts the terminal operation. For a sale, the order is first marked paid and then charged; for
 * a refund, a cancel or refund is chosen by refund type. onSentSuccess gets the result on the main
 * thread, and after the user confirms, complete records it and keeps the slip data that
 * getDocuments later turns into print actions. On failure the payment is marked as an error and
 * the error stage is shown after five seconds.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.melmetec.app.hardware.inpas.InpasResult;
import com.melmetec.app.hardware.inpas.settings.InpasSettings;
import com.melmetec.app.printactivity.PinPadTransactionActivity;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.app.util.RefundType;
import com.melmetec.app.views.PinPadTransactionView;
import com.melmetec.app.views.PrintCheckView;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.icore.utils.ErrorHandler;
import com.melmetec.inpas.constants.TransactionStatus;
import com.melmetec.inpas.dto.CommonDTO;
import com.melmetec.inpas.dto.OperationDTO;
import com.melmetec.inpas.dto.PrintDataDTO;
import com.melmetec.inpas.inpasmediator.InpasMediator;
import com.melmetec.printerdocument.actions.CutAction;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InpasActivity extends PinPadTransactionActivity {

    /**
     * Slip text from the last terminal result, set in getPinpadResponse. getDocuments dereferences
     * it when slips are printed by the printer, so complete must run before printing.
     */
    private PrintDataDTO printDataDTO;

    /**
     * The order travels as JSON from the ApiClient Gson and the refund type as its enum name, or
     * null when absent. The flags allow a non-activity context and clear activities above an
     * existing instance.
     */
    public static void start(@NonNull Context context, @NonNull Order order, @Nullable String serviceInSlug, @Nullable RefundType refundType) {
        final Intent intent = new Intent(context, InpasActivity.class);
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        intent.putExtra("serviceInSlug", serviceInSlug);
        intent.putExtra("refundType", refundType == null ? null : refundType.name());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onOrderServiceConnected() {
        super.onOrderServiceConnected();
        String terminalId = getTerminalId();
        // getTerminalId has already shown the missing-terminal dialog, so this only returns
        // without touching the terminal.
        if (terminalId == null || terminalId.equals("")) {
            return;
        }
        // The mediator is built and the terminal is called on the computation scheduler. Its
        // begin-transaction listener moves the view to the next stage on the UI thread.
        Single.fromCallable(() -> {
                    InpasMediator inpasMediator = InpasResult.getInpasMediator(InpasActivity.this);
                    inpasMediator.setBeginTransactionListener(() -> runOnUiThread(()-> pinPadTransactionView.moveToNextStage()));
                    return inpasMediator;
                })
                .flatMap(inpasMediator -> {
                    if (order.isRefund()) {
                        return processRefund(inpasMediator);
                    } else {
                        // payOrder's value is ignored; only its success leads to the terminal
                        // payment. If it fails, the error reaches onSendingError and the terminal
                        // is never called.
                        return orderService.payOrder(order, serviceIn).flatMap(ignore ->
                                processPayment(inpasMediator));
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onSentSuccess,
                        throwable -> {
                            logger.error("Error: ", throwable);
                            onSendingError(throwable);
                        });
    }

    /**
     * Inside Single.fromCallable, this exception becomes an error signal for the chain instead of
     * escaping to the caller.
     */
    final Operation getOngoingOperation() {
        final Operation ongoingOperation = order.getOngoingOperation();
        if (ongoingOperation == null) {
            throw new IllegalStateException("ongoingOperation is required");
        }
        return ongoingOperation;
    }

    private Single<OperationDTO> processPayment(InpasMediator inpasMediator) {
        return Single.fromCallable(this::getOngoingOperation)
                     .map(ongoingOperation -> inpasMediator.payment(
                             ongoingOperation.getSumBigDecimal(),
                             ongoingOperation.getCurrencyId(),
                             new Date(),
                             String.valueOf(getTerminalId())))
                     .map(InpasResult::getResultDto);
    }

    private Single<OperationDTO> processRefund(InpasMediator inpasMediator) {
        final Operation ongoingOperation = getOngoingOperation();
        Single<FutureTask<OperationDTO>> singleFutureTask;
        // Only CANCEL calls cancel. Every other refund type goes to refund. Both send the RRN of
        // the operation being refunded.
        switch (refundType) {
            case CANCEL:
                singleFutureTask = Single.fromCallable(()->inpasMediator.cancel(
                        ongoingOperation.getSumBigDecimal(),
                        ongoingOperation.getCurrencyId(),
                        new Date(),
                        String.valueOf(getTerminalId()),
                        ongoingOperation.getRrnToRefund()));
                        break;
            default:
                singleFutureTask = Single.fromCallable(()->inpasMediator.refund(
                        ongoingOperation.getSumBigDecimal(),
                        ongoingOperation.getCurrencyId(),
                        new Date(),
                        String.valueOf(getTerminalId()),
                        ongoingOperation.getRrnToRefund()));
        }
        // The mediator hands back a FutureTask, and InpasResult.getResultDto turns it into the
        // OperationDTO the chain emits.
        return singleFutureTask.map(InpasResult::getResultDto);
    }

    /**
     * Building the response also stores printDataDTO as a side effect. For a refund, a failure to
     * record it is only logged and still ends in onTransactionSuccessful, so printing goes on. For
     * a sale, success follows at once without waiting on completePayment.
     */
    private void complete(OperationDTO resultDto) {
        PinpadResponse pinpadResponse = getPinpadResponse(resultDto);

        if (order.isRefund()) {
            orderService.completeRefundOrderPayment(order, pinpadResponse)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(order1 -> onTransactionSuccessful(),
                                throwable -> {
                                    logger.error("Failed to complete payment", throwable);
                                    onTransactionSuccessful();
                                }
                        );
        } else {
            orderService.completePayment(order, pinpadResponse);
            onTransactionSuccessful();
        }
    }

    @NonNull
    private PinpadResponse getPinpadResponse(OperationDTO resultDto) {
        PinpadResponse pinpadResponse = new PinpadResponse();
        pinpadResponse.setAuthorizationCode(resultDto.getAuthorizationCode());
        pinpadResponse.setAdditionalData(resultDto.getAdditionalData());
        pinpadResponse.setCardNumber(resultDto.getCardNumber());
        pinpadResponse.setTerminalId(resultDto.getTerminalId());
        pinpadResponse.setTransactionId(resultDto.getTerminalTransactionId());
        pinpadResponse.setGateTransactionId(resultDto.getGateTransactionId());
        pinpadResponse.setRrn(resultDto.getRrn());
        printDataDTO = resultDto.getPrintData();
        return pinpadResponse;
    }

    final void onSentSuccess(OperationDTO resultDto) {
        // A null DTO or any status other than SUCCESS shows the error stage, with the terminal's
        // additional data as the message (null when there is no DTO).
        if (resultDto == null || TransactionStatus.SUCCESS != resultDto.getTransactionStatus()) {
            moveToTransactionError(resultDto == null ? null : resultDto.getAdditionalData());
        } else {
            // The dialog cannot be cancelled, so completion and printing wait until the user
            // presses Continue.
            AlertDialog blockingDialog = new AlertDialog.Builder(InpasActivity.this)
                    .setCancelable(false)
                    .setMessage(R.string.escape_card)
                    .setPositiveButton(getString(R.string.action_continue), (dialog, which) -> {
                            complete(resultDto);
                            dialog.dismiss();
                    })
                    .create();
            blockingDialog.setOwnerActivity(this);
            blockingDialog.show();
        }
    }

    private void onSendingError(Throwable throwable) {
        logger.error("inpas send message", throwable);
        // Only ConnectException selects the connection message; every other throwable gets the
        // general communication message.
        if (throwable instanceof ConnectException) {
            setFailed(getResources().getString(R.string.pos_terminal_connection_error));
        } else {
            setFailed(getResources().getString(R.string.pos_terminal_communication_error));
        }
    }

    /**
     * Reports the payment error on the io scheduler and replaces the order field with the returned
     * order; errors are shown as a toast. On the UI thread it then sets the printer stage to
     * PRINTING and switches to the error stage after 5000 ms, that is five seconds.
     */
    protected void setFailed(@Nullable String errorMsg) {
        logger.debug("setFailed " + (errorMsg == null ? "" : errorMsg));
        ErrorHandler errorHandler = App.getInstance().getErrorHandler();
        orderService.paymentError(order).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(order1 -> order = order1, errorHandler::toastError);
        runOnUiThread(() -> {
            pinPadTransactionView.updatePrinterStageStatus(PrintCheckView.PrinterStatus.PRINTING);
            // Inside runOnUiThread, Looper.myLooper is the main looper, so the delayed switch also
            // runs on the UI thread.
            new Handler(Looper.myLooper()).postDelayed(() -> moveToTransactionError(errorMsg), 5000);
        });
    }

    /**
     * Sends the OK log and marks the transaction stage as successful. It then prints when a
     * printer presenter exists and otherwise takes the print-error path.
     */
    public void onTransactionSuccessful() {
        logger.debug("TRANSACTION_SUCCESS {}", order.getOrderNumber());
        RetailApp.getInstance().sendPinPadOkLogToServer("Inpas");
        runOnUiThread(() -> pinPadTransactionView.updateTransactionStageStatus(PinPadTransactionView.PaymentStatus.SUCCESS));
        if (printerPresenter != null) {
            startPrint();
        } else {
            onPrintError();
        }
    }

    @Override
    public void onRepeatTransactionClicked() {
        logger.debug("REPEAT_TRANSACTION {}", order.getOrderNumber());
        // Finishes first and then starts a fresh instance with the same order, service slug and
        // refund type, so the whole transaction runs again from onOrderServiceConnected.
        finish();
        start(this, order, serviceInSlug, refundType);
    }

    @Override
    protected Single<Boolean> cancelPaymentSingle() {
        return Single.fromCallable(() -> InpasResult.getInpasMediator(InpasActivity.this)
                                             .emergencyCancel(
                                             getOngoingOperation().getSumBigDecimal(),
                                             getOngoingOperation().getCurrencyId(),
                                             new Date(),
                                             String.valueOf(getTerminalId())
                                     ))
                     .map(InpasResult::getResultDto)
                     .map(CommonDTO::getTransactionStatus)
                     .map(status -> TransactionStatus.SUCCESS == status);
    }

    @Override
    protected void moveToPaymentResult() {
        // A refund is queued for synchronization and the user is sent home, with a toast chosen by
        // isRefunded. A sale opens the result screen instead. Both paths then finish this
        // activity.
        if (order.isRefund()) {
            SynchronizationService.enqueueOrder(order);
            Toast.makeText(InpasActivity.this, order.isRefunded() ? R.string.refund_success : R.string.refund_canceled, Toast.LENGTH_LONG).show();
            MainActivity.gotoHome(InpasActivity.this);
        } else {
            InpasResultActivity.start(InpasActivity.this, order);
        }
        finish();
    }

    @Nullable
    private String getTerminalId() {
        String terminalId = InpasSettings.get().getTerminalId();
        if (terminalId == null || terminalId.equals("")) {
            final AlertDialog noTerminalAlert = new AlertDialog.Builder(this)
                    .setMessage(R.string.inpass_undefined_terminal)
                    .setPositiveButton(R.string.button_ok, (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                        finish();
                        onBackPressed();
                    })
                    .create();
            noTerminalAlert.setOwnerActivity(this);
            noTerminalAlert.show();
        }
        return terminalId;
    }

    @Override
    public List<PrintAction> getDocuments() throws DocumentFactory.DocumentException {
        List<PrintAction> list = new ArrayList<>();
        final InpasSettings inpasSettings= InpasSettings.get();
        if (inpasSettings.isPrintSlipByPrinter()) {
            list.add(DocumentFactory.createDocumentFromList(
                    printDataDTO.getSeller(),DocumentFactory.FooterMode.DOCUMENT_WITH_FOOTER));
            list.add(DocumentFactory.cutDocument(CutAction.CutMode.HALF, CutAction.ActionMode.CUT_OR_PAUSE));
            list.add(DocumentFactory.createDocumentFromList(
                    printDataDTO.getClient(),DocumentFactory.FooterMode.DOCUMENT_WITH_FOOTER));
            list.add(DocumentFactory.cutDocument(CutAction.CutMode.HALF, CutAction.ActionMode.CUT));
        }
        list.addAll(DocumentFactory.create(order.isRefund() ? MainDocument.Kind.RETURN : MainDocument.Kind.SELL, order, order.getSumToPay()));
        return list;
    }
}
