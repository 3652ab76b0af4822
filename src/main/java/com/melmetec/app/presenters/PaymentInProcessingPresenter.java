/*
 * Creates a payment-in record for an order while a progress dialog is shown. createPaymentIn gets
 * a Single from getPaymentInSingle, runs it on the IO scheduler and handles the outcome on the
 * main thread. On success it writes the new id onto the order's ongoing operation and passes it to
 * the listener. If there is no ongoing operation, the listener's onError gets the message instead,
 * and a failed request goes to the app's error handler rather than to the listener. The dialog
 * field is shared across calls and is cleared on both paths.
 */
package com.melmetec.app.presenters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.melmetec.app.R;
import com.melmetec.icore.App;
import com.melmetec.icore.model.PaymentInIds;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.CommonDialogBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentInProcessingPresenter {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @NonNull
    private PaymentInProcessingListener paymentInProcessingListener;
    /**
     * The activity both hosts the progress dialog and supplies the localized messages.
     */
    private Activity activity;
    private ProgressDialog creatingPaymentProgress;

    public interface PaymentInProcessingListener {

        void onPaymentInIdsCreated(@NonNull PaymentInIds paymentInIds,
                                   @NonNull ServiceIn clickedService,
                                   @NonNull Order order,
                                   @Nullable Pair<String, String> passedValue);

        void onError(@NonNull String error);
    }

    public PaymentInProcessingPresenter(Activity activity,
                                        @NonNull PaymentInProcessingListener paymentInProcessingListener) {
        this.activity = activity;
        this.paymentInProcessingListener = paymentInProcessingListener;
    }

    public void createPaymentIn(@NonNull final ServiceIn service,
                                @NonNull Order order,
                                @Nullable Pair<String, String> value) {
        // A dialog is created only when none is showing, so a second call made before the first
        // finishes reuses the same dialog, and whichever call finishes first dismisses it.
        if (creatingPaymentProgress == null) {
            creatingPaymentProgress = CommonDialogBuilder.showProgressDialog(activity,
                    activity.getString(R.string.creating_payment));
        }
        // Nothing runs until subscribe. The request then runs on the IO scheduler, and both
        // callbacks run on the main thread, where the dialog and views may be touched.
        getPaymentInSingle(service, order, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paymentInIds -> {
                    logger.debug(paymentInIds.toString());
                    // The id is written to the ongoing operation as a string before the listener
                    // is told, so the listener sees the updated order. With no ongoing operation,
                    // the ids go unused.
                    Operation ongoingOperation = order.getOngoingOperation();
                    if (ongoingOperation != null) {
                        ongoingOperation.setPaymentInId(String.valueOf(paymentInIds.getPaymentInId()));
                        paymentInProcessingListener.onPaymentInIdsCreated(paymentInIds, service, order, value);
                    } else {
                        paymentInProcessingListener.onError(activity.getString(R.string.error_operation_null));
                    }
                    // The dialog is closed after the listener returns, and the field is nulled so
                    // the next call shows a fresh one.
                    if (creatingPaymentProgress != null) {
                        creatingPaymentProgress.dismiss();
                        creatingPaymentProgress = null;
                    }
                }, throwable -> {
                    // On failure the listener is not called. The dialog is closed and the error is
                    // shown as a toast by the app's error handler.
                    logger.error("Error: ", throwable);
                    if (creatingPaymentProgress != null) {
                        creatingPaymentProgress.dismiss();
                        creatingPaymentProgress = null;
                    }
                    App.getInstance().getErrorHandler().toastError(throwable);
                });
    }

    /**
     * Chooses where the ids come from. A null service yields a failing Single. A service that
     * needs the remote call asks the API client, using the device id, the order's sum to pay, the
     * order number, the optional value pair and the service slug. Any other service yields a
     * Single that emits null.
     */
    private Single<PaymentInIds> getPaymentInSingle(@Nullable final ServiceIn service,
                                                    @NonNull final Order order,
                                                    @Nullable Pair<String, String> value) {
        Single<PaymentInIds> resultSingle;
        if (service == null) {
            resultSingle = Single.error(new IllegalArgumentException("service is null"));
        } else {
            // The device id is read from settings only when a service is present.
            int deviceId = App.getInstance().getSettings().getDeviceId();
            if (service.needPipoPayment()) {
                resultSingle = App.getInstance().getApiClient()
                        .createPaymentIn(deviceId,
                                order.getSumToPay(),
                                order.getOrderNumber(),
                                value,
                                service.getSlug())
                        .toSingle();
            } else {
                resultSingle = Single.just(null);
            }
        }
        return resultSingle;
    }
}
