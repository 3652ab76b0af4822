/*
 * Shows a stored order's products for selection and refunds the chosen items through the payment
 * service the order was paid with. The order number arrives as an intent extra. init loads the
 * order from the repository, fills the summary views and builds the selectable list, while
 * onCreate also starts the ServicesHelper and binds OrderService. The refund menu item opens a
 * confirmation dialog chosen by the order's payment service slug. After confirmation, refund
 * builds an Rx chain for that slug and runs it on the io scheduler; on success it hands the
 * refunded order to the next screen, otherwise it reports the error.
 */
package com.melmetec.app;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.adapters.OrderRefundAdapter;
import com.melmetec.app.models.RefundItem;
import com.melmetec.app.services.IShiftToggleListener;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.services.ServicesHelper;
import com.melmetec.app.util.RefundType;
import com.melmetec.icore.App;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Util;

import java.util.ArrayList;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderRefundActivity extends CheckEmployeeSavedActivity implements IShiftToggleListener {

    /**
     * Intent extra key carrying the order number; init reads it, and when it is absent no order is
     * loaded.
     */
    public static final String EXTRA_ORDER_NUMBER = "ORDER_NUMBER";

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.products)
    protected RecyclerView products;
    @Bind(R.id.total)
    protected TextView total;
    @Bind(R.id.quantity)
    protected TextView quantity;
    @Bind(R.id.timeCreate)
    protected TextView timeCreate;

    /**
     * Given this activity when created in onCreate and stopped in onDestroy; refund uses it to
     * build the refund request and to complete refund payments.
     */
    private ServicesHelper servicesHelper;

    /**
     * Created in init only when an order number is present; refund and selectAllClicked both read
     * it, so they depend on init having built it.
     */
    private OrderRefundAdapter orderRefundAdapter;

    /**
     * Null until init loads it; refund does nothing while it is null.
     */
    private Order order;

    /**
     * Does nothing when called from an instance of this activity, so the screen never relaunches
     * itself. Otherwise NEW_TASK allows starting from a non-activity context, and CLEAR_TOP
     * removes any activities above an existing instance.
     */
    public static void start(Context context, String orderNumber) {
        if (!(context instanceof OrderRefundActivity)) {
            Intent intent = new Intent(context, OrderRefundActivity.class);
            intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Set by the connection callback once the bind in onCreate completes and cleared on
     * disconnect; the online refund path calls it when a revert fails.
     */
    private OrderService orderService;

    ServiceConnection orderServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast holds only when the bound service runs in this process and returns
            // OrderService.LocalBinder.
            OrderService.LocalBinder binder = (OrderService.LocalBinder) service;
            orderService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            orderService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Started here and stopped in onDestroy, so the helper lives exactly as long as the
        // activity.
        servicesHelper = new ServicesHelper(this, this);
        servicesHelper.start();

        Intent intent = new Intent(this, OrderService.class);
        // BIND_AUTO_CREATE creates the service if needed; onDestroy unbinds this same connection
        // object.
        bindService(intent, orderServiceConnection, Context.BIND_AUTO_CREATE);

        setTitle(getString(R.string.order_refund_title));

        // init runs after ButterKnife.bind because it uses the bound list and summary views.
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            // The refund item only opens a confirmation; the refund itself starts from a dialog
            // button.
            case R.id.refund:
                createAndShowConfirmDialog();
                break;
        }
        // Handled items still fall through to the superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The card-terminal slugs get a dialog offering refund or cancel of the payment. Every other
     * slug gets a plain OK/Cancel confirmation that calls refund with no type.
     */
    private void createAndShowConfirmDialog() {
        final String serviceInSlug = order.getServiceInSlug();
        switch (serviceInSlug) {
            case "inpas_in":
            case "external_plastic_cards":
                showInpasRefundDialog();
                break;
            default:
                showCommonRefundDialog();
        }
    }

    private void showInpasRefundDialog() {
        View refundDialogButtons = LayoutInflater.from(this).inflate(R.layout.refund_dialog, null, false);
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this)
                .setCancelable(false)
                .addCustomView("refundDialogButtons", refundDialogButtons);

        // Created before the listeners are attached so each button lambda can dismiss this dialog.
        AlertDialog alertDialog = dialogBuilder.create(null);

        TextView refundPayment = (TextView) refundDialogButtons.findViewById(R.id.refund_payment);
        // Each choice starts the refund with its RefundType and then closes the dialog; the type
        // is used only by the InpasActivity branch in refund.
        refundPayment.setOnClickListener(v -> {
            refund(RefundType.REFUND);
            alertDialog.dismiss();
        });

        TextView cancelPayment = (TextView) refundDialogButtons.findViewById(R.id.cancel_payment);
        cancelPayment.setOnClickListener(v -> {
            refund(RefundType.CANCEL);
            alertDialog.dismiss();
        });

        TextView cancel = (TextView) refundDialogButtons.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> alertDialog.dismiss());

        TextView helpRefund = (TextView) refundDialogButtons.findViewById(R.id.help_refund);
        helpRefund.setText(R.string.help_refund);
        // Opens a separate message dialog with help text and leaves this dialog open.
        helpRefund.setOnClickListener(v -> CommonDialogBuilder.showMessageDialog(this, getString(R.string.refund_help_text)));

        alertDialog.show();
    }

    private void showCommonRefundDialog() {
        // The method reference targets the no-argument refund, so the refund type passed on is
        // null.
        CommonDialogBuilder.showOkCancelDialog(this, getString(R.string.confirm_refund_action), this::refund);
    }

    final void refund() {
        refund(null);
    }

    /**
     * Builds the refund request once, from the order and the items currently in the adapter, then
     * attaches follow-up steps that depend on the slug. For example, an order paid via "external"
     * first refunds, then completes the refund payment, and only then opens
     * RefundPrintCheckActivity. The analytics event is sent before the request, even if the
     * request later fails.
     */
    private void refund(RefundType refundType) {
        if (order != null) {

            RetailFirebaseAnalytics.sendRefundOrderEvent(order);

            // Every branch except default subscribes to this Single; the default branch only shows
            // a toast.
            Single<Order> orderSingle = servicesHelper.refundOrder(order,orderRefundAdapter.getProducts());

            final String serviceInSlug = order.getServiceInSlug();
            switch (serviceInSlug) {
                case "external_plastic_nonitgerated":
                    orderSingle
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(refundedOrder -> ExtNonIntegratedActivity.start(this, refundedOrder), this::handleRefundError);
                    break;

                case "external":
                    orderSingle
                            .flatMap(servicesHelper::completeRefundOrderPayment)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(refundedOrder -> RefundPrintCheckActivity.start(this, refundedOrder), this::handleRefundError);
                    break;
                case "inpas_in":
                case "external_plastic_cards":
                    orderSingle
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(refundedOrder -> InpasActivity.start(this, refundedOrder, serviceInSlug, refundType),
                                    this::handleRefundError);
                    break;

                case "payme_alfa":
                    orderSingle.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(refundedOrder -> PaymeActivity.start(this, refundedOrder), this::handleRefundError);
                    break;

                case "paynet":
                case "i_bonus":
                case "terminals_ru":
                case "alfa":
                case "payin_payout":
                    // Shown before subscribing and dismissed in both the success and error
                    // callbacks, so it never outlives the request.
                    ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(this, getString(R.string.text_refund_proccess));
                    orderSingle
                            .flatMap(refundOrder -> refundOnline(refundOrder).onErrorResumeNext(throwable ->
                                    orderService.errorRefundOrderPayment(refundOrder).flatMap(ignored -> Single.error(throwable))))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(refundedOrder -> {
                                progressDialog.dismiss();
                                RefundOnlinePrintCheckActivity.start(this, refundedOrder);
                            }, throwable -> {
                                progressDialog.dismiss();
                                handleRefundError(throwable);
                            });
                    break;

                default:
                    // Looks up the payment service record by slug only to name it in the
                    // unsupported-service message.
                    ServiceIn serviceIn = App.getInstance().getRepository().get(ServiceIn.class, "slug", serviceInSlug);
                    Toast.makeText(this, getString(R.string.error_service_in_not_support, serviceIn.getTitle()), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reverts the payment identified by the order's ongoing operation, using that operation's own
     * slug and payment id. Only a true reply from the server leads to completing the refund
     * payment; a false reply becomes an error. Without an ongoing operation it fails at once with
     * IllegalArgumentException, which flows into the caller's error handling.
     */
    private Single<Order> refundOnline(Order order) {
        Single<Order> orderSingle;
        Operation ongoingOperation = order.getOngoingOperation();
        if (ongoingOperation == null) {
            orderSingle = Single.error(new IllegalArgumentException("ongoingOperation is required"));
        } else {
            final String serviceInSlug = ongoingOperation.getServiceInSlug();
            final String paymentInIdToRefund = ongoingOperation.getPaymentInIdToRefund();
            // In RxJava 1, toSingle needs exactly one emitted value; an empty or multi-value
            // result becomes an error.
            orderSingle = App.getInstance().getApiClient().revert(serviceInSlug, paymentInIdToRefund).toSingle().flatMap(isRefunded -> {
                if (isRefunded) {
                    return servicesHelper.completeRefundOrderPayment(order);
                } else {
                    return Single.error(new RuntimeException("Операция отклонена сервером"));
                }
            });
        }
        return orderSingle;
    }

    /**
     * Error callback for every refund branch: shows the error handler's toast, then a second toast
     * with the refund_canceled text, and logs the message.
     */
    final void handleRefundError(Throwable throwable) {
        App.getInstance().getErrorHandler().toastError(throwable);
        Toast.makeText(this, R.string.refund_canceled, Toast.LENGTH_LONG).show();
        logger.error("REFUND_ERROR {}", throwable.getLocalizedMessage());
    }

    @Override
    protected void onDestroy() {
        // Releases the bind made in onCreate and stops the helper before the superclass teardown.
        unbindService(orderServiceConnection);
        servicesHelper.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.order_refund_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void init() {
        products.setLayoutManager(new LinearLayoutManager(this));
        products.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Without an order number, order and the adapter stay null and the list stays empty.
        String orderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
        if (orderNumber != null) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setSubtitle(orderNumber);
            }

            // An order that the till doesn't hold closes the screen after telling the user, as the
            // order screen does.
            this.order = App.getInstance().getRepository().getByOrderNumber(orderNumber);
            if (order == null) {
                Toast.makeText(this, R.string.order_not_found, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            bindOrderData(order);
            // Each product becomes one RefundItem; refund later sends whatever the adapter's
            // getProducts returns.
            ArrayList<RefundItem> refundItems = new ArrayList<>();
            for (Product product : order.getProducts()) {
                RefundItem refundItem = new RefundItem(product);
                refundItems.add(refundItem);
            }
            orderRefundAdapter = new OrderRefundAdapter(refundItems);
            products.setAdapter(orderRefundAdapter);

        }
    }

    private void bindOrderData(@Nullable Order order) {
        if (order != null) {
            // Shows the amount to pay formatted with the order's currency, the product count and
            // the creation time with seconds.
            total.setText(Util.representAmount(order.getSumToPay(), order.getCurrencyId()));
            // Counts product lines, not summed quantities; three lines show 3 whatever each line's
            // quantity.
            quantity.setText(String.format("%s Товаров", order.getProducts().size()));
            timeCreate.setText(Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(order.getTimeCreate()));
        }
    }

    @OnClick(R.id.selectAll)
    protected void selectAllClicked() {
        // Relies on the adapter built in init.
        orderRefundAdapter.selectAllItems();
    }

    /**
     * Shift changes reported through IShiftToggleListener have no effect on this screen; the three
     * callbacks are empty.
     */
    @Override
    public void onShiftOpen(boolean isUpdating) {

    }

    @Override
    public void onShiftClosed(boolean isUpdating) {

    }

    @Override
    public void onCloseError(String responseMessage) {

    }
}
