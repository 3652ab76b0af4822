/*
 * Shows the cart order's discounts and lets the user edit the manual discount, remove discounts,
 * or save them. onCreate binds to OrderService. Once connected, the activity subscribes to the
 * service's cart-state stream, and each state reaches handleCartState on the main thread. That
 * method either closes the screen when there is no order or refreshes the manual discount label.
 * Observing starts on connection or resume and stops on pause or disconnection, so every handler
 * checks the shared orderServiceBinder and cartStateSubscription before use.
 */
package com.melmetec.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.melmetec.app.services.OrderService;
import com.melmetec.icore.App;
import com.melmetec.icore.BaseActivity;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.utils.DiscountUtils;
import com.melmetec.icore.utils.ErrorHandler;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.Collection;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CartDiscountsActivity extends BaseActivity implements OrderService.CartStateListener {

    /**
     * Type id of a manual discount; used both to find it among the order's discounts and to remove
     * it.
     */
    private static final int DISCOUNT_TYPE_MANUAL = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, CartDiscountsActivity.class);
        context.startActivity(starter);
    }

    @Bind(R.id.tool_bar)
    protected Toolbar toolbar;

    @Bind(R.id.manual_discount_layout)
    protected SwipeLayout manualDiscountLayout;
    @Bind(R.id.manual_discount)
    protected View manualDiscount;

    @Bind(R.id.manual_discount_remove)
    protected View manualDiscountRemove;

    @Bind(R.id.btnRemove)
    protected Button btnRemove;
    @Bind(R.id.btnSave)
    protected Button btnSave;

    /**
     * Label inside the manual_discount view, looked up in onCreate rather than bound; it shows
     * either the hint text or the current manual discount's name.
     */
    protected TextView manualDiscountText;

    /**
     * Null until the service connects and again after it disconnects; the click and navigation
     * handlers check it before calling the service.
     */
    protected OrderService.LocalBinder orderServiceBinder;
    /**
     * Non-null only while observing; stopCartObserving resets it so a later startCartObserving can
     * subscribe again.
     */
    private Subscription cartStateSubscription;
    private ServiceConnection orderConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            orderServiceBinder = (OrderService.LocalBinder) iBinder;
            // Observing starts here too, because onResume may run before the connection exists and
            // then return early.
            startCartObserving();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            stopCartObserving();
            orderServiceBinder = null;
        }
    };


    private void startCartObserving() {
        // Both onResume and onServiceConnected call this; whichever runs while the binder is still
        // missing returns, and the other one subscribes.
        if (orderServiceBinder == null) {
            return;
        }
        // Prevents a second subscription when both callers run after the binder is set, for
        // example on a resume after connecting.
        if (cartStateSubscription == null || cartStateSubscription.isUnsubscribed()) {
            ErrorHandler errorHandler = App.getInstance().getErrorHandler();
            cartStateSubscription = orderServiceBinder.cartStateObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cartState -> {
                        // Errors from handling one state are caught and reported here, so they do
                        // not reach the stream's error path, which would end the subscription.
                        try {
                            handleCartState(cartState);
                        } catch (Throwable t) {
                            App.getInstance().getErrorHandler().handleError(t);
                        }
                    }, errorHandler::toastError);
        }
    }
    private void stopCartObserving() {
        if (cartStateSubscription != null && !cartStateSubscription.isUnsubscribed()) {
            cartStateSubscription.unsubscribe();
        }
        cartStateSubscription = null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_discounts);
        ButterKnife.bind(this);

        // Binding is asynchronous, so the binder and the cart subscription only arrive later
        // through orderConnection.
        Intent orderIntent = new Intent(this, OrderService.class);
        bindService(orderIntent, orderConnection, Context.BIND_AUTO_CREATE);


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_discount);
        }

        IconicsDrawable remove = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_delete).sizeDp(32).colorRes(R.color.red);
        manualDiscountText = (TextView) manualDiscount.findViewById(R.id.discount_text);
        manualDiscountText.setText(R.string.manual_discount_hint);
        manualDiscount.setOnClickListener(view -> OrderManualDiscountActivity.start(this));
        ImageButton removeButton = (ImageButton) manualDiscountRemove.findViewById(R.id.remove);
        removeButton.setImageDrawable(remove);
        // Removes only the manual discount, and closes the swipe layout even when the service is
        // not bound yet.
        removeButton.setOnClickListener(view -> {
            if (orderServiceBinder != null) {
                orderServiceBinder.getService().removeDiscountFromOrder(DISCOUNT_TYPE_MANUAL);
            }
            manualDiscountLayout.close();
        });

        // Both buttons call the service and then finish; a tap before the service connects does
        // nothing at all.
        btnRemove.setOnClickListener(view->{
            if(orderServiceBinder != null) {
                orderServiceBinder.getService().removeDiscountsFromOrder();
                finish();
            }
        });
        btnSave.setOnClickListener(view->{
            if(orderServiceBinder != null) {
                orderServiceBinder.getService().commitOrderDiscounts();
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(orderConnection);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCartObserving();
    }

    @Override
    protected void onPause() {
        // Cart states emitted while paused are not handled; onResume subscribes again and handles
        // the next one.
        stopCartObserving();
        super.onPause();
    }


    @Override
    public void handleCartState(OrderService.CartState state) {
        Order order = state.getOrder();
        // A missing order closes the screen with a toast instead of showing an empty editor.
        if (order == null) {
            Toast.makeText(this, R.string.order_not_found, Toast.LENGTH_LONG).show();
            finish();
        } else {
            updateManualDiscount(order);
        }
    }

    private void updateManualDiscount(@NonNull Order order) {
        // Shows the name of the first dirty discount with type 1, formatted with the order's
        // currency; if there is none, or the collection is empty, the hint text is restored.
        Collection<OrderDiscount> discounts = order.getDirtyDiscounts();
        for (OrderDiscount discount : discounts) {
            if (discount.getTypeId() == DISCOUNT_TYPE_MANUAL) {
                String discountName = DiscountUtils.discountName(discount, order.getCurrencyId());
                manualDiscountText.setText(discountName);
                return;
            }
        }
        manualDiscountText.setText(R.string.manual_discount_hint);
    }


    @Override
    public void onBackPressed() {
        // Back calls resetOrder before leaving; while the service is unbound, the press is
        // swallowed and the screen stays open.
        if(orderServiceBinder != null) {
            orderServiceBinder.getService().resetOrder();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the same rule: resetOrder and then default handling, or
        // consume the event with true while unbound.
        if (item.getItemId() == android.R.id.home) {
            if(orderServiceBinder != null) {
                orderServiceBinder.getService().resetOrder();
                return super.onOptionsItemSelected(item);
            }else {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigateUp() {
        // Returns false without navigating while the service is unbound.
        if(orderServiceBinder != null) {
            orderServiceBinder.getService().resetOrder();
            return super.onNavigateUp();
        }
        return false;
    }


}
