/*
 * Shows the outcome of a cash payment, which is opened through start() with the order as JSON and
 * the cash received as totalIn. onCreate reads totalIn and binds PrinterService, and the screen is
 * filled in only once that binding connects: the received amount, the short change, a transfer
 * button when change is positive, a PrinterPresenter, and money box controls for the paid
 * statuses. transferShortChange hands a positive change amount to ShortChangeServicesActivity.
 * onDestroy detaches the presenter and then unbinds the service connection.
 */
package com.melmetec.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.hardware.printer.PrinterPresenter;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.app.shortchangetransfer.ShortChangeServicesActivity;
import com.melmetec.icore.App;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.Util;

import java.math.BigDecimal;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows the result of a cash payment: the amount received, the short change
 * and, when the printer service is bound, the money box controls.
 */
public class CashPayedActivity extends PaymentActivity {

    /**
     * Key shared by start() and onCreate for the cash amount, which is passed as a Serializable
     * BigDecimal.
     */
    private static final String EXTRA_TOTAL_IN = "totalIn";

    /**
     * Set only in onServiceConnected, so it is null until the printer service binds; every use
     * checks for null.
     */
    PrinterPresenter printerPresenter;

    BigDecimal totalIn;

    /**
     * All result views are filled here rather than in onCreate, so nothing beyond the title
     * appears until PrinterService connects.
     */
    private ServiceConnection printerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            paymentResultInfoView.setInfoViewTotalIn(Util.representAmount(totalIn, order.getCurrencyId()));
            // Change is cash received minus the order's amount due; for example, 100 received
            // against 85.50 due gives 14.50.
            final BigDecimal shortChange = totalIn.subtract(order.getSumToPay());
            paymentResultInfoView.setInfoViewShortChange(Util.representAmount(shortChange, order.getCurrencyId()));
            // Only strictly positive change shows the transfer button; exact payment (0) or
            // underpayment (negative) leaves it hidden.
            if (shortChange.compareTo(BigDecimal.ZERO) > 0) {
                final Button transferChange = paymentResultInfoView.getTransferShortChangeButton();
                transferChange.setVisibility(View.VISIBLE);
                transferChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transferShortChange(shortChange);
                    }
                });
            }

            RetailAppSettings settings = RetailApp.getInstance().getSettings();
            // The presenter wraps the bound service instance, so it must be built before
            // openMoneyBox, whose auto-open path checks it.
            printerPresenter = new PrinterPresenter(CashPayedActivity.this,
                    ((PrinterService.LocalBinder) service).getService());
            if (isNeedOpenMoneyBox()) {
                openMoneyBox(settings);
            }
        }

        // payment status ids 3 and 2 mean the order was paid (fully or partially)
        private boolean isNeedOpenMoneyBox() {
            int paymentStatusId = order.getPaymentStatusId();
            return paymentStatusId == 3 ||
                    paymentStatusId == 2;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printerService = null;
        }
    };

    public static void start(Activity parent, Order order, BigDecimal totalIn) {
        Intent intent = new Intent(parent, CashPayedActivity.class);

        // The order travels as a JSON string made with the API's Gson configuration, because Order
        // is not placed in the Intent as an object.
        String serializedOrder = ApiClient.getGsonBuilder().create().toJson(order);
        intent.putExtra("order", serializedOrder);
        intent.putExtra(EXTRA_TOTAL_IN, totalIn);

        intent.putExtra("serviceInSlug", "external");
        // CLEAR_TOP removes any activities above an existing instance of this screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.startActivity(intent);
    }

    /**
     * If no PayoutService is stored with enable = true, only a message is shown and the screen
     * stays open; otherwise the order is queued for sync and control passes to the short change
     * services screen.
     */
    final void transferShortChange(@NonNull BigDecimal shortChange) {
        final Repository repository = App.getInstance().getRepository();
        final List<PayoutService> services = repository.getAll(PayoutService.class,
                "enable", true);
        if (services.isEmpty()) {
            showMessage(getResources().getString(R.string.cash_payed_no_services_available));
            return;
        }
        // The sync runs on the io scheduler and is not awaited; success is ignored, and failures
        // go only to the app's error handler.
        SynchronizationService
                .enqueueOrderSingle(order)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean nothing) {
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                App.getInstance().getErrorHandler().handleError(throwable);
                            }
                        });
        // The activity finishes before the next screen starts, so back navigation from
        // ShortChangeServicesActivity does not return here.
        finish();
        ShortChangeServicesActivity.start(this, shortChange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.cash_payed_title));
        Intent intent = new Intent(this, PrinterService.class);
        // The binding is released in onDestroy through the same connection object.
        bindService(intent, printerServiceConnection, Context.BIND_AUTO_CREATE);
        totalIn = (BigDecimal) getIntent().getSerializableExtra(EXTRA_TOTAL_IN);
        // Without a cash amount the screen closes, because the short change cannot be computed.
        if (totalIn == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached before unbinding, while its service is still bound.
        if (printerPresenter != null) {
            printerPresenter.onDetach();
        }
        unbindService(printerServiceConnection);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The finish item is enabled after the base class has built the menu.
        finish.setEnabled(true);
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back leads to the home screen rather than to the previous payment step.
        MainActivity.gotoHome(this);
    }

    /**
     * The button is first made visible and wired, then hidden again when the drawer setting is
     * off. When the drawer is on and auto-open is set, it also opens straight away.
     */
    final void openMoneyBox(RetailAppSettings settings) {
        final View button = findViewById(R.id.open_money_box);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoneyBox();
            }
        });
        if (!settings.isDrawerEnabled()) {
            button.setVisibility(View.GONE);
        } else if (printerPresenter != null && settings.isDrawerAutoOpen()) {
            openMoneyBox();
        }
    }

    /**
     * Does nothing without a presenter; the analytics event is sent only after openMoneyBox was
     * called on it.
     */
    private void openMoneyBox() {
        if (printerPresenter != null) {
            printerPresenter.openMoneyBox();
            RetailFirebaseAnalytics.sendOpenMoneyBoxEvent("successful_order_screen");
        }
    }
}
