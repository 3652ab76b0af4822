/*
 * Shows the order total and the payment-method title, and lets the operator record the outcome of
 * a payment taken outside the app. When the order service connects, a non-refund order is first
 * registered as paid through payOrder. The approve or decline buttons then decide the next step.
 * Approve sends a refund to refund completion and its check screen, and any other order to payment
 * completion and ExtNonIntegratedPrintCheckActivity. Decline closes the screen. The inherited
 * order, serviceIn, repo and orderService are shared by all of these steps.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.utils.Util;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExtNonIntegratedActivity extends PaymentActivity {

    @Bind(R.id.total)
    protected TextView total;

    @Bind(R.id.paymentMethodTitle)
    protected TextView paymentMethodTitle;

    @Bind(R.id.payment_approved)
    protected Button paymentApproved;
    @Bind(R.id.payment_declined)
    protected Button paymentDeclined;

    /**
     * Set once approve is accepted, and checked by both button handlers so a payment is not
     * submitted twice or closed halfway. It is only cleared again when a refund fails.
     */
    private boolean isNextPressed = false;

    /**
     * Puts the order, serialised to JSON with the ApiClient Gson setup, and the service slug into
     * the intent. NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes activities
     * above an existing instance.
     */
    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, ExtNonIntegratedActivity.class);
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        intent.putExtra("serviceInSlug", "external_plastic_nonitgerated");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ext_non_integrated);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);

        // This relies on the inherited order already being set when super.onCreate returns.
        total.setText(Util.representAmount(order.getSumToPay(), order.getCurrencyId()));
        // If serviceIn is null, the title keeps whatever text the layout gives it.
        if (serviceIn != null) {
            String serviceTitle = repo.getLocalizableString(serviceIn.getName());
            paymentMethodTitle.setText(serviceTitle);
        }
    }

    @Override
    protected void onOrderServiceConnected() {
        super.onOrderServiceConnected();
        // Refund orders skip payOrder here; they are only handled once approve is pressed.
        if (!order.isRefund()) {
            orderService
                    .payOrder(order, serviceIn)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(paidOrder -> order = paidOrder,
                            throwable -> {
                                App.getInstance().getErrorHandler().toastError(throwable);
                                finish();
                            });
        }
    }

    @OnClick(R.id.payment_declined)
    protected void paymentDeclinedClicked() {
        // Once approve has been pressed, decline does nothing while processing runs.
        if (!isNextPressed) {
            finish();
        }
    }

    @OnClick(R.id.payment_approved)
    protected void paymentApprovedClicked() {
        if (!isNextPressed) {
            isNextPressed = true;
            // Both buttons are disabled as well as flagged, so the screen shows that no further
            // choice is possible.
            paymentApproved.setEnabled(false);
            paymentDeclined.setEnabled(false);

            process();
        }
    }

    private void process() {
        // For refunds the call is subscribed without scheduler hints. On success the refund check
        // screen opens with the order that was returned.
        if (order.isRefund()) {
            orderService.completeRefundOrderPayment(order, null)
                    .subscribe(
                            refundedOrder -> RefundPrintCheckActivity.start(this, refundedOrder),
                            throwable -> {
                                App.getInstance().getErrorHandler().toastError(throwable);
                                // A failed refund re-enables both buttons and clears the flag, so
                                // the operator can approve again or decline.
                                paymentApproved.setEnabled(true);
                                paymentDeclined.setEnabled(true);
                                isNextPressed = false;
                            });
        }
        else {
            // For ordinary payments completePayment is called first, and the print-check screen
            // then opens with the current order.
            orderService.completePayment(order);
            ExtNonIntegratedPrintCheckActivity.start(this, order);
        }
    }

}
