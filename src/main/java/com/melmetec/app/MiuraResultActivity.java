package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.ixrenor.android.sdk.processing.ProcessingStageEvent;

public class MiuraResultActivity extends PaymentActivity {

    /**
     * Opens a payment result screen. The order and the processing event are serialized to JSON
     * with the API client's Gson, and the service slug is always "paynet". NEW_TASK lets a
     * non-activity context start it; CLEAR_TOP removes activities above an existing instance.
     */
    public static void start(Context context, String paymentId, Order order, String result, ProcessingStageEvent aEvent) {
        Intent
                intent =
                new Intent(context, MiuraResultActivity.class);
        intent.putExtra("payment_id", paymentId);
        intent.putExtra("result", result);
        intent.putExtra("order", ApiClient.getGsonBuilder().create().toJson(order));
        intent.putExtra("event", ApiClient.getGsonBuilder().create().toJson(aEvent));
        intent.putExtra("serviceInSlug", "paynet");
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
