/*
 * Prints the return document for a refunded order and reports the outcome. The order arrives as
 * Gson JSON under the "order" extra, and the document is built with the RETURN kind for the full
 * order sum. After printing, the toast depends on whether the order is marked refunded, and then
 * the activity navigates up. cancelPaymentSingle emits false.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melmetec.app.printactivity.PrintCheckActivity;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;

import java.util.Collection;

import rx.Single;

public class RefundOnlinePrintCheckActivity extends PrintCheckActivity {

    @Override
    protected void moveToPaymentResult() {
        // The toast reads the order's refunded flag, so success and cancellation share this path.
        Toast.makeText(RefundOnlinePrintCheckActivity.this, order.isRefunded() ?
                R.string.refund_success : R.string.refund_canceled, Toast.LENGTH_SHORT).show();
        onNavigateUp();
    }

    @Override
    protected Single<Boolean> cancelPaymentSingle() {
        return Single.just(false);
    }

    @Override
    protected Collection<PrintAction> getDocuments() throws DocumentFactory.DocumentException {
        return DocumentFactory.create(MainDocument.Kind.RETURN, order, order.getSumBigDecimal());
    }

    @Override
    protected String getPrintErrorInstruction() {
        return "";
    }

    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, RefundOnlinePrintCheckActivity.class);
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP closes activities above
        // an existing instance of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
