/*
 * Payment screen for the result of an order. start() passes the order to it as JSON built with the
 * API client's Gson. onCreateOptionsMenu enables the inherited finish menu item.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;

public class InpasResultActivity extends PaymentActivity {

    public static void start(Context context, Order order) {
        // A call made from an InpasResultActivity does nothing, so the screen is never started on
        // top of itself.
        if (!(context instanceof InpasResultActivity)) {
            Intent intent = new Intent(context, InpasResultActivity.class);
            intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));

            ServiceIn serviceIn = App.getInstance().getRepository().getBySlug(ServiceIn.class, "inpas_in");
            // The slug extra is added only when the repository holds a ServiceIn with slug
            // "inpas_in".
            if (serviceIn != null) {
                intent.putExtra("serviceInSlug", "inpas_in");
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean r = super.onCreateOptionsMenu(menu);
        // This runs after the super call, so it overrides whatever enabled state the superclass
        // set.
        finish.setEnabled(true);
        return r;
    }
}
