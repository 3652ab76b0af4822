/*
 * Shows the outcome of an online payment. start passes the payment id and the order as JSON, and
 * adds the service slug only when it is non-null. The screen always lets the user finish.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;

public class OnlinePaymentResultActivity extends PaymentActivity {

    public static void start(Context context, String paymentId, Order order, String serviceInSlug) {
        Intent intent = new Intent(context, OnlinePaymentResultActivity.class);
        intent.putExtra("payment_id", paymentId);
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        if (serviceInSlug != null) {
            intent.putExtra("serviceInSlug", serviceInSlug);
        }
        // NEW_TASK allows starting from a non-activity context; CLEAR_TOP removes activities above
        // an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean r = super.onCreateOptionsMenu(menu);
        // Enables the finish item once the superclass has built the menu.
        finish.setEnabled(true);
        return r;
    }
}
