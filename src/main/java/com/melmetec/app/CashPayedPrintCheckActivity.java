/*
 * Print step of a cash payment: it carries the cash received (totalIn) alongside the order that
 * PrintCheckActivity handles. It builds SELL documents for the order and totalIn, and treats
 * cancellation as an immediate success. After printing it opens CashPayedActivity with the same
 * order and amount, then finishes.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetec.app.printactivity.PrintCheckActivity;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;

import java.math.BigDecimal;
import java.util.Collection;

import rx.Single;

public class CashPayedPrintCheckActivity extends PrintCheckActivity {

    private static final String EXTRA_TOTAL_IN = "totalIn";

    private BigDecimal totalIn;

    /**
     * Extras use the same "order", "serviceInSlug" and totalIn keys that CashPayedActivity.start
     * writes, with the order serialized as JSON through the API's Gson builder.
     */
    public static void start(Context context, Order order, String serviceInSlug, BigDecimal totalIn) {
        Intent intent = new Intent(context, CashPayedPrintCheckActivity.class);

        String serializedOrder = ApiClient.getGsonBuilder().create().toJson(order);
        intent.putExtra("order", serializedOrder);
        intent.putExtra(EXTRA_TOTAL_IN, totalIn);
        intent.putExtra("serviceInSlug", serviceInSlug);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if the extra is missing. It is then passed unchanged to DocumentFactory and
        // CashPayedActivity, and the latter finishes itself on a null amount.
        totalIn = (BigDecimal) getIntent().getSerializableExtra(EXTRA_TOTAL_IN);
    }

    @Override
    protected Single<Boolean> cancelPaymentSingle() {
        // Cash needs no remote cancellation, so this completes at once with true.
        return Single.just(true);
    }

    @Override
    protected void moveToPaymentResult() {
        // The result screen is started before this one finishes, so the printed-check screen is
        // not left in the back stack.
        CashPayedActivity.start(this, order, totalIn);
        finish();
    }

    @Override
    protected Collection<PrintAction> getDocuments() throws DocumentFactory.DocumentException {
        // Any DocumentFactory.DocumentException is passed on to the base class unhandled.
        return DocumentFactory.create(MainDocument.Kind.SELL, order, totalIn);
    }

    @Override
    protected String getPrintErrorInstruction() {
        return getString(R.string.print_check_error_instruction_cash);
    }
}
