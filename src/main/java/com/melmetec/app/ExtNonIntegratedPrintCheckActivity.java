/*
 * Prints the check for an external non-integrated sale and then opens the matching result screen.
 * The documents are built as a SELL document for the order's sum to pay. Cancelling reports
 * success at once without any call, because this flow has no terminal transaction to reverse.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;

import com.melmetec.app.printactivity.PrintCheckActivity;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;

import java.util.Collection;

import rx.Single;

public class ExtNonIntegratedPrintCheckActivity extends PrintCheckActivity {

    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, ExtNonIntegratedPrintCheckActivity.class);
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        intent.putExtra("serviceInSlug", "external_plastic_nonitgerated");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected Single<Boolean> cancelPaymentSingle() {
        // Emits true straight away and performs no cancellation work.
        return Single.just(true);
    }

    @Override
    protected void moveToPaymentResult() {
        // The result screen is started before finish, so the print screen is not left on the back
        // stack under it.
        ExtNonIntegratedResultActivity.start(this, order);
        finish();
    }

    @Override
    protected Collection<PrintAction> getDocuments() throws DocumentFactory.DocumentException {
        // May throw DocumentFactory.DocumentException, which goes to the base class's caller.
        return DocumentFactory.create(MainDocument.Kind.SELL, order, order.getSumToPay());
    }

    @Override
    protected String getPrintErrorInstruction() {
        return getString(R.string.print_check_error_instruction_ext_non_integrated);
    }

}
