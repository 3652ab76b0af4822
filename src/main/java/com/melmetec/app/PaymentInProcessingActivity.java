/*
 * Acts as the listener for PaymentInProcessingPresenter: an error message is logged and shown as a
 * short toast, and once payment ids are created the service, order, ids and additional value are
 * handed to OnlinePaymentActivity.start.
 */
package com.melmetec.app;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.widget.Toast;

import com.melmetec.app.presenters.PaymentInProcessingPresenter;
import com.melmetec.icore.model.PaymentInIds;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;

public class PaymentInProcessingActivity extends CheckEmployeeSavedActivity implements PaymentInProcessingPresenter.PaymentInProcessingListener {

    @Override
    public void onError(@NonNull String errorMessage) {
        logger.error(errorMessage);
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentInIdsCreated(@NonNull PaymentInIds ids, @NonNull ServiceIn serviceIn, @NonNull Order order, Pair<String, String> additionalValue) {
        OnlinePaymentActivity.start(this, serviceIn, order, ids, additionalValue);
    }

}
