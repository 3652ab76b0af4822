package com.melmetec.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;

import com.ixrenor.android.sdk.processing.ProcessingStageEvent;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.util.RefundType;
import com.melmetec.icore.App;
import com.melmetec.icore.BaseActivity;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.PaymentInIds;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.PaymentResultInfoView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Single;

/**
 * Base of the payment screens. It reads what the starting screen put in the intent: the order
 * ("order", as the API's JSON), the payment service ("serviceInSlug"), the refund type
 * ("refundType"), the card reader's event ("event"), the payment id ("payment_id") and the result
 * text ("result"). It binds the order service (onOrderServiceConnected runs once it is there) and,
 * on request, the printer service (onPrinterServiceConnected).
 * <p>
 * Shown as it is, it is the payment's result: the total, the service, the payment number and the
 * result, with a finish action (off until the subclass turns it on) that goes back to the catalog.
 */
public abstract class PaymentActivity extends BaseActivity {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected final Repository repo = App.getInstance().getRepository();

    protected Order order;
    protected String serviceInSlug;
    protected ServiceIn serviceIn;
    protected RefundType refundType;
    protected ProcessingStageEvent aEvent;
    protected String result;

    protected OrderService orderService;
    protected PrinterService printerService;
    protected PaymentResultInfoView paymentResultInfoView;
    protected MenuItem finish;

    private final ServiceConnection orderServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            orderService = ((OrderService.LocalBinder) service).getService();
            onOrderServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            orderService = null;
        }
    };

    private final ServiceConnection printerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            printerService = ((PrinterService.LocalBinder) service).getService();
            onPrinterServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printerService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String orderJson = intent.getStringExtra("order");
        if (orderJson != null) {
            order = ApiClient.getGsonBuilder().create().fromJson(orderJson, Order.class);
        }
        serviceInSlug = intent.getStringExtra("serviceInSlug");
        if (serviceInSlug != null) {
            serviceIn = repo.getBySlug(ServiceIn.class, serviceInSlug);
        }
        String refund = intent.getStringExtra("refundType");
        refundType = refund == null ? RefundType.NONE : RefundType.valueOf(refund);
        String event = intent.getStringExtra("event");
        if (event != null) {
            aEvent = ApiClient.getGsonBuilder().create().fromJson(event, ProcessingStageEvent.class);
        }
        result = intent.getStringExtra("result");

        setContentView(R.layout.activity_payment);
        paymentResultInfoView = (PaymentResultInfoView) findViewById(R.id.paymentResultInfoView);
        showResult(intent.getStringExtra("payment_id"));

        bindService(new Intent(this, OrderService.class), orderServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void showResult(String paymentId) {
        if (order != null) {
            paymentResultInfoView.setInfoViewTotal(Util.representAmount(order.getSumToPay(), order.getCurrencyId()));
        }
        if (serviceIn != null) {
            paymentResultInfoView.setInfoViewPaymentService(repo.getLocalizableString(serviceIn.getName()));
        }
        if (paymentId != null) {
            paymentResultInfoView.setInfoViewPaymentNumber(paymentId);
        }
        if (result != null) {
            paymentResultInfoView.setStatus(result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(orderServiceConnection);
    }

    /**
     * Runs once the order service is bound; orderService is set.
     */
    protected void onOrderServiceConnected() {
    }

    /**
     * Runs once the printer service is bound after bindPrinterService; printerService is set.
     */
    protected void onPrinterServiceConnected() {
    }

    /**
     * Pairs with unbindPrinterService; unbinding a connection never bound throws.
     */
    protected void bindPrinterService() {
        bindService(new Intent(this, PrinterService.class), printerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void unbindPrinterService() {
        unbindService(printerServiceConnection);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        finish = menu.add(Menu.NONE, R.id.finish, Menu.NONE, R.string.payment_finish);
        finish.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        finish.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.finish) {
            MainActivity.gotoHome(this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers the payment of the order by the service with the server. The ids are tied to the
     * order's ongoing operation; a service that the payment SDK doesn't take gives null ids.
     */
    protected Single<PaymentInIds> createPayment(ServiceIn service) {
        if (service == null) {
            return Single.error(new IllegalArgumentException("service is null"));
        }
        if (!service.needPipoPayment()) {
            return Single.just(null);
        }
        return App.getInstance().getApiClient()
                .createPaymentIn(App.getInstance().getSettings().getDeviceId(), order.getSumToPay(),
                        order.getOrderNumber(), null, service.getSlug())
                .toSingle()
                .doOnSuccess(ids -> {
                    Operation operation = order.getOngoingOperation();
                    if (operation != null) {
                        operation.setPaymentInId(String.valueOf(ids.getPaymentInId()));
                    }
                });
    }

    protected void handleError(Throwable error) {
        App.getInstance().getErrorHandler().toastError(error);
    }
}
