/*
 * Lets the user enter a manual discount for the current order, either as a percentage or as a
 * currency amount, and passes the result to subclasses to save or remove. onCreate sets up the
 * layout and views and binds OrderService. Once the service is connected, cart states are observed
 * on the main thread, and each state stores the order and reruns init. init asks prepareData for
 * limits and any existing discount, then configures both pickers and both buttons. Observation
 * starts on connect and on resume, and stops on pause and on disconnect.
 */
package com.melmetec.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.services.OrderService;
import com.melmetec.app.views.ManualDiscountView;
import com.melmetec.icore.App;
import com.melmetec.icore.BaseActivity;
import com.melmetec.icore.model.catalog.Discount;
import com.melmetec.icore.model.employee.EmployeeDiscount;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.NumberPickerView;

import java.math.BigDecimal;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public abstract class ManualDiscountActivity extends BaseActivity implements OrderService.CartStateListener {

    @Bind(R.id.tool_bar)
    protected Toolbar toolbar;
    @Bind(R.id.app_bar_layout)
    protected AppBarLayout appBarLayout;
    @Bind(R.id.manual_discount_view)
    protected ManualDiscountView manualDiscountView;
    @Bind(R.id.btn_remove)
    protected Button btnRemove;
    @Bind(R.id.btn_save)
    protected Button btnSave;

    /**
     * Set only while OrderService is connected; save and remove do nothing without it.
     */
    protected OrderService.LocalBinder orderServiceBinder;
    private Subscription cartStateSubscription;
    protected EmployeeDiscount employeeDiscount;
    protected Order order;
    protected Discount discount;
    protected OrderDiscount currentDiscount;
    /**
     * Upper limits for the percent and currency pickers; prepareData must set both before
     * returning true, because init reads them directly.
     */
    protected BigDecimal discountPercentRate;
    protected BigDecimal discountCurrencyRate;
    private static final BigDecimal discountPercentMaxRate = new BigDecimal(99);
    /**
     * Smallest value either picker accepts.
     */
    private static final BigDecimal minRate = new BigDecimal("0.01");

    private ServiceConnection orderConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            orderServiceBinder = (OrderService.LocalBinder) service;
            startCartObserving();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            stopCartObserving();
            orderServiceBinder = null;
        }
    };

    private void startCartObserving() {
        // The guard lets both onServiceConnected and onResume call this without subscribing twice.
        // If onResume runs before the service connects, the binder is null and onServiceConnected
        // starts observing later.
        if (orderServiceBinder != null && (cartStateSubscription == null
                || cartStateSubscription.isUnsubscribed())) {
            cartStateSubscription = orderServiceBinder.cartStateObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(state -> {
                        // Errors from handling a single state are reported here, so they do not
                        // reach the subscription's error path; failures of the stream itself go to
                        // toastError.
                        try {
                            handleCartState(state);
                        } catch (Throwable throwable) {
                            App.getInstance().getErrorHandler().handleError(throwable);
                        }
                    }, App.getInstance().getErrorHandler()::toastError);
        }
    }

    private void stopCartObserving() {
        if (cartStateSubscription != null && !cartStateSubscription.isUnsubscribed()) {
            cartStateSubscription.unsubscribe();
        }
        // Reset to null so the next startCartObserving subscribes again.
        cartStateSubscription = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_discount);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_discount);
        }
        Intent orderIntent = new Intent(this, OrderService.class);
        bindService(orderIntent, orderConnection, BIND_AUTO_CREATE);
        // Loaded once here for subclasses to use.
        employeeDiscount = RetailApp.getInstance().getEmployeeDiscount();
    }

    private void init() {
        // Runs on every cart state, so the pickers and click listeners are set again each time the
        // order changes.
        if (!prepareData()) {
            finish();
        } else {
            manualDiscountView.getPercentRateInfo().setText(getString(R.string.discount_max_rate, discountPercentRate.toPlainString() + "%"));
            manualDiscountView.getCurrencyRateInfo().setText(getString(R.string.discount_max_rate, Util.representAmount(discountCurrencyRate, order.getCurrencyId())));
            NumberPickerView percentRate = manualDiscountView.getPercentRate();
            percentRate.setInputType(NumberPickerView.InputType.FRACTIONAL2);
            if (currentDiscount != null && currentDiscount.getRateInPercentBD() != null) {
                percentRate.setInitValue(currentDiscount.getRateInPercentBD());
            }
            percentRate.setMinValue(minRate);
            percentRate.setMaxValue(discountPercentRate);
            percentRate.setMaxValueNotification(R.string.discount_max_rate_exceeded);
            percentRate.setEditableValue(true);

            NumberPickerView currencyRate = manualDiscountView.getCurrencyRate();
            currencyRate.setInputType(NumberPickerView.InputType.FRACTIONAL2);
            if (currentDiscount != null && currentDiscount.getRateInCurrencyBD() != null) {
                currencyRate.setInitValue(currentDiscount.getRateInCurrencyBD());
            }
            currencyRate.setMinValue(minRate);
            currencyRate.setMaxValue(discountCurrencyRate);
            currencyRate.setMaxValueNotification(R.string.discount_max_rate_exceeded);
            currencyRate.setEditableValue(true);

            // If both rates are present, the percent tab wins; with neither, the tab is left as it
            // is.
            if (currentDiscount != null) {
                if (currentDiscount.getRateInPercentBD() != null) {
                    manualDiscountView.selectTabAt(0);
                } else if (currentDiscount.getRateInCurrencyBD() != null) {
                    manualDiscountView.selectTabAt(1);
                }
            }

            btnSave.setOnClickListener(v -> {
                // The subclass check decides: saveDiscount runs on success, and the screen closes
                // on error.
                checkDiscount(ManualDiscountActivity.this::saveDiscount, this::finish);
            });

            btnRemove.setOnClickListener(v -> {
                if (orderServiceBinder != null) {
                    remove();
                    finish();
                }
            });
        }
    }

    protected abstract boolean prepareData();

    protected abstract void checkDiscount(Action0 onSuccess, Action0 onError);

    protected abstract void save(OrderDiscount orderDiscount);

    protected abstract void remove();

    /**
     * Builds the discount from the selected tab only. For example, if tab 0 shows 12.5, it calls
     * create(discount, "12.5", null, employeeId). Any position other than 0 or 1 throws. Nothing
     * is saved, and the screen stays open, while the service is unbound.
     */
    final void saveDiscount() {
        long employeeId = RetailApp.getInstance().getSettings().getEmployeeId();
        OrderDiscount orderDiscount;
        switch (manualDiscountView.getTabSelectedPosition()) {
            case 0:
                String percentRate = manualDiscountView.getPercentRate().getCurrentValue().toPlainString();
                orderDiscount = OrderDiscount.create(discount, percentRate, null, employeeId);
                break;
            case 1:
                String currencyRate = manualDiscountView.getCurrencyRate().getCurrentValue().toPlainString();
                orderDiscount = OrderDiscount.create(discount, null, currencyRate, employeeId);
                break;
            default: throw new IllegalStateException("Unknown discount");
        }
        if (orderServiceBinder != null) {
            save(orderDiscount);
            finish();
        }
    }

    protected BigDecimal getDiscountPercentMaxRate() {
        // Caps the discount's cart maximum at 99. A maximum of 150 gives 99, 99 gives 99, and 50
        // gives 50.
        BigDecimal maxRate = discount.getMaxRateToCartBD();
        if (maxRate.compareTo(discountPercentMaxRate) >= 0) {
            maxRate = discountPercentMaxRate;
        }
        return maxRate;
    }

    @Override
    protected void onDestroy() {
        // Pairs with bindService in onCreate.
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
        stopCartObserving();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleCartState(OrderService.CartState state) {
        order = state.getOrder();
        init();
    }
}
