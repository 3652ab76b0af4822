/*
 * Final screen of the external non-integrated flow; it only enables the inherited finish menu item
 * once the base class has built the menu.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;

public class ExtNonIntegratedResultActivity extends PaymentActivity {

    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, ExtNonIntegratedResultActivity.class);
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        intent.putExtra("serviceInSlug", "external_plastic_nonitgerated");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean r = super.onCreateOptionsMenu(menu);
        // This must follow the super call, which sets up the menu that the finish item belongs to.
        finish.setEnabled(true);
        return r;
    }

}
