/*
 * Shows the result of a PayMe sale by reusing PaymentActivity, started with the order as JSON and
 * the "payme_alfa" service slug.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;

public class PaymeResultActivity extends PaymentActivity {
    public static void start(Context context, Order order) {
        // Does nothing when called from this screen itself, so no second copy is opened.
        if (!(context instanceof PaymeResultActivity)) {
            Intent intent = new Intent(context, PaymeResultActivity.class);
            intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
            intent.putExtra("serviceInSlug", "payme_alfa");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean r = super.onCreateOptionsMenu(menu);
        // Enabled only after the parent builds the menu.
        finish.setEnabled(true);
        return r;
    }
}
