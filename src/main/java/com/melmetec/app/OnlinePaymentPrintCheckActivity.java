/*
 * Prints the receipt for an online payment, then moves on to the online payment result screen.
 * start packs a formatted payment id, the order as JSON and an optional service slug into the
 * intent, and onCreate reads them back. getDocuments builds sell documents for the order total.
 * cancelPaymentSingle reverts the order's completing operation through the API, and
 * moveToPaymentResult passes the same id, order and slug forward before finishing.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetec.app.printactivity.PrintCheckActivity;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.payments.PaymentInDetail;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;

import java.util.Collection;
import java.util.Locale;

import rx.Observable;
import rx.Single;

public class OnlinePaymentPrintCheckActivity extends PrintCheckActivity {

    private String paymentId;
    private String serviceInSlug;

    public static void start(Context context, PaymentInDetail paymentInDetail, Order order, String serviceInId) {
        // Does nothing when called from an instance of this activity.
        if (!(context instanceof OnlinePaymentPrintCheckActivity)) {
            // Two zero-padded six-digit ids: user inner id 12 and inner id 345 give
            // "000012-000345".
            String paymentId = String.format(Locale.getDefault(), "%06d-%06d", paymentInDetail.getInnerIdUser(), paymentInDetail.getInnerId());
            Intent intent = new Intent(context, OnlinePaymentPrintCheckActivity.class);
            intent.putExtra("payment_id", paymentId);
            intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
            if (serviceInId != null) {
                intent.putExtra("serviceInSlug", serviceInId);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentId = getIntent().getStringExtra("payment_id");
        serviceInSlug = getIntent().getStringExtra("serviceInSlug");
        result = getIntent().getStringExtra("result");
    }

    @Override
    protected Single<Boolean> cancelPaymentSingle() {
        // A missing complete operation throws inside the callable. The resulting stream error,
        // like any failure from revert, is logged and turned into false.
        return Observable.fromCallable(() -> {
            Operation completeOperation = order.getCompleteOperation();
            if (completeOperation == null) throw new IllegalArgumentException("completeOperation should not be null");
            return completeOperation;
        })
                .flatMap(operation -> App.getInstance().getApiClient().revert(operation.getServiceInSlug(), operation.getPaymentInId()))
                .onErrorReturn(throwable -> {
                    logger.error("Failed to revert payment", throwable);
                    return false;
                }).toSingle();
    }

    @Override
    protected void moveToPaymentResult() {
        OnlinePaymentResultActivity.start(this, paymentId, order, serviceInSlug);
        finish();
    }

    @Override
    protected Collection<PrintAction> getDocuments() throws DocumentFactory.DocumentException {
        return DocumentFactory.create(MainDocument.Kind.SELL, order, order.getSumBigDecimal());
    }

    @Override
    protected String getPrintErrorInstruction() {
        return getString(R.string.print_check_error_instruction_online_payment);
    }
}
