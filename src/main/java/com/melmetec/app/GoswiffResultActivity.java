/*
 * Result screen for GOSWIFF payments; start opens it with the order as JSON and the "goswiff"
 * slug, and the finish menu item is enabled once the menu exists.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;

public class GoswiffResultActivity extends PaymentActivity {

    public static void start(Context context, Order order) {
        // The check means that calling start from a GoswiffResultActivity opens nothing, so the
        // screen is not stacked on itself.
        if (!(context instanceof GoswiffResultActivity)) {
            Intent intent = new Intent(context, GoswiffResultActivity.class);
            intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
            intent.putExtra("serviceInSlug", "goswiff");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean r = super.onCreateOptionsMenu(menu);
        // This must follow super.onCreateOptionsMenu, which sets up the menu the inherited finish
        // item belongs to.
        finish.setEnabled(true);
        return r;
    }

}
