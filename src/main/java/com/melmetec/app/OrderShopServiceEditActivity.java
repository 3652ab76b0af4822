/*
 * Opens an editing screen for one stored order shop service, identified by a UUID passed in the
 * launch intent. start builds that intent, onCreate loads the matching record from the app
 * repository, and the activity either closes at once when nothing matches or hosts an
 * EditShopServiceFragment for the record's service-out id. The loaded record lives in
 * selectedOrderShopService and is handed out through getOrderShopService. setupToolbar lets a
 * caller install its own toolbar as the action bar with an up arrow and a title.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.melmetec.app.fragments.payoutservice.EditShopServiceFragment;
import com.melmetec.app.fragments.payoutservice.OrderShopServiceController;
import com.melmetec.icore.model.orders.OrderShopService;

public class OrderShopServiceEditActivity extends CheckEmployeeSavedActivity implements OrderShopServiceController {

    private static final String EXTRA_SERVICE_UUID = "EXTRA_SERVICE_UUID";
    private OrderShopService selectedOrderShopService;

    public static void start(@NonNull Context context, @NonNull String serviceUuid) {
        // Does nothing when called from this activity itself. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context such as the application start it.
        if (!(context instanceof OrderShopServiceEditActivity)) {
            Intent intent = new Intent(context, OrderShopServiceEditActivity.class);
            intent.putExtra(EXTRA_SERVICE_UUID, serviceUuid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_shop_service_edit);

        String shopServiceUuid = getIntent().getStringExtra(EXTRA_SERVICE_UUID);
        Repository repository = RetailApp.getInstance().getRepository();
        // Looks the record up by its "uuid" column, and a missing or unknown UUID yields null.
        selectedOrderShopService = repository.get(OrderShopService.class, "uuid", shopServiceUuid);
        if (selectedOrderShopService == null) {
            // Closing here keeps getOrderShopService from ever returning null to the hosted
            // fragment, as its @NonNull promises.
            finish();
        } else {
            init();
        }
    }

    private void init() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        EditShopServiceFragment shopServiceFragment = EditShopServiceFragment.create(selectedOrderShopService.getServiceOutId());
        // Uses replace rather than add, so when onCreate runs again after recreation the container
        // still holds a single editor fragment.
        ft.replace(R.id.fragment_container, shopServiceFragment);
        ft.commit();
    }

    public void setupToolbar(@NonNull Toolbar toolbar, @NonNull String title) {
        setSupportActionBar(toolbar);
        // getSupportActionBar can be null, so the up arrow and title are set only when the toolbar
        // was accepted.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    @NonNull
    @Override
    public OrderShopService getOrderShopService() {
        return selectedOrderShopService;
    }
}
