/*
 * Prints the return document for an order, then queues the order for synchronization. The order
 * arrives as Gson JSON under the "order" extra, and the document uses the RETURN kind for the full
 * order sum. After printing, a success toast is always shown before navigating up.
 * cancelPaymentSingle emits true.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melmetec.app.printactivity.PrintCheckActivity;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;

import java.util.Collection;

import rx.Single;

public class RefundPrintCheckActivity extends PrintCheckActivity {

    @Override
    protected void moveToPaymentResult() {
        // The order is queued before navigating up, so it is handed to SynchronizationService even
        // though the screen closes.
        SynchronizationService.enqueueOrder(order);
        Toast.makeText(RefundPrintCheckActivity.this, R.string.refund_success, Toast.LENGTH_SHORT).show();
        onNavigateUp();
    }

    @Override
    protected Single<Boolean> cancelPaymentSingle() {
        return Single.just(true);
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
        Intent intent = new Intent(context, RefundPrintCheckActivity.class);
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK permits a non-activity context; CLEAR_TOP removes activities stacked above an
        // existing instance.
        context.startActivity(intent);
    }
}
