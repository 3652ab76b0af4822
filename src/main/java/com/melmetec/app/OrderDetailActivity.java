/*
 * Shows one stored order as a scrolling column of blocks and offers the actions that fit its
 * state. init looks the order up in the repository by the order number or short number passed in
 * the intent. It then adds the base block, the action buttons, and the offers, services, status
 * history, payment history and comments blocks to the details container. Pull-to-refresh, the
 * new-reviews broadcast and a finished cancel all call updateOrder, which reloads the order and
 * redraws the blocks that already exist. Buttons and menu items lead to paying, refunding,
 * cancelling, printing a copy check, repeating, syncing, or sending the check by email or phone.
 */
package com.melmetec.app;

import android.animation.LayoutTransition;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.dialogs.OrderDiscountsDialog;
import com.melmetec.app.dialogs.ProductDiscountsDialog;
import com.melmetec.app.dialogs.ProductInfoDialog;
import com.melmetec.app.hardware.printer.PrinterPresenter;
import com.melmetec.app.services.IShiftToggleListener;
import com.melmetec.app.services.OrderReviewsService;
import com.melmetec.app.services.ServicesHelper;
import com.melmetec.app.services.SynchronizationService;
import com.melmetec.icore.App;
import com.melmetec.icore.PhoneAndMailValidate;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.model.orders.Check;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.OrderPaymentStatusHistory;
import com.melmetec.icore.model.orders.OrderReview;
import com.melmetec.icore.model.orders.OrderReviewType;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.orders.OrderShopServiceField;
import com.melmetec.icore.model.orders.OrderStatus;
import com.melmetec.icore.model.orders.OrderStatusHistory;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.StatusRepresentationHelper;
import com.melmetec.icore.utils.Tuple3;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.KeyValueView;
import com.melmetec.icore.views.LayoutWrapContentUpdater;
import com.melmetec.icore.views.PhoneOrEmailView;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.Iconics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.schedulers.Schedulers;

/**
 * The IShiftToggleListener callbacks at the end are empty. The ServicesHelper built in onCreate
 * receives this activity for both of its constructor arguments.
 */
public class OrderDetailActivity extends CheckEmployeeSavedActivity implements IShiftToggleListener {

    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.details)
    ViewGroup details;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.orderRefreshLayout)
    SwipeRefreshLayout refreshLayout;


    /**
     * Intent keys read by init. When both the order number and the short number are present, the
     * order number wins.
     */
    public static final String EXTRA_ORDER_NUMBER = "orderNumber";
    public static final String EXTRA_NEED_CASH_ORDER = "needCashOrder";
    public static final String EXTRA_ORDER_SHORT_NUMBER = "shortNumber";

    /**
     * Set by init and replaced on every updateOrder. Menu and button handlers read this field when
     * they run, so they always see the latest reload.
     */
    private Order order;
    /**
     * These blocks are created in showOrderDetails only when the order has data for them and stay
     * null otherwise. updateOrder checks for null before redrawing them.
     */
    private KeyValueView offersView;
    /**
     * Always created in init, before any other block, so it sits at the top of the column.
     */
    private KeyValueView baseView;
    private KeyValueView orderStatusHistoryView;
    private KeyValueView paymentInsView;
    private KeyValueView commentsView;
    private View buttonsView;

    /**
     * Turns status ids into the display text used in the two history blocks.
     */
    private StatusRepresentationHelper statusRepresentationHelper = new StatusRepresentationHelper();

    /**
     * Does nothing when the context is already an OrderDetailActivity, so a detail screen never
     * opens another one on top of itself. CLEAR_TOP removes activities above an existing instance,
     * and NEW_TASK lets a context that is not an activity start it.
     */
    public static void start(Context context, String orderNumber) {
        if (!(context instanceof OrderDetailActivity)) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * onOptionsItemSelected compares these items by identity. An item that onCreateOptionsMenu did
     * not add stays null and so never matches.
     */
    private MenuItem sendCheque;
    /**
     * Built on first use and then kept, so later taps show the same dialog and the same input
     * view.
     */
    private AlertDialog sendChequeDialog;
    private MenuItem repeatOrder;
    private MenuItem syncronizeOrder;


    /**
     * Needs the order already loaded by init. Repeat and sync are hidden for refund orders. The
     * sync item is added only when sync status is not 3, and the send item only for a paid order
     * whose status is 3, so the two never appear together.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        repeatOrder = menu.add(R.string.order_detail_repeat);
        repeatOrder.setIcon(Icons.createSimpleIcon(this, GoogleMaterial.Icon.gmd_repeat).colorRes(R.color.toolbarIcon));
        repeatOrder.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        repeatOrder.setVisible(!order.isRefund());

        // sync status 3: order already synced
        if (order.getSyncStatus() != 3) {
            syncronizeOrder = menu.add(R.string.order_detail_syncronize);
            syncronizeOrder.setIcon(Icons.createSimpleIcon(this, GoogleMaterial.Icon.gmd_cloud_upload).colorRes(R.color.toolbarIcon));
            syncronizeOrder.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            syncronizeOrder.setVisible(!order.isRefund());
        }

        if (order.isPayed() && order.getSyncStatus() == 3) {
            sendCheque = menu.add(R.string.send_check);
            sendCheque.setIcon(Icons.createSimpleIcon(this, GoogleMaterial.Icon.gmd_email).colorRes(R.color.toolbarIcon));
            sendCheque.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For any item other than repeat, the send-check test still runs afterwards. The sync item
        // is not the send item, so after enqueueing the upload it also reaches super, and the
        // result comes from there.
        boolean result = true;
        if (item == repeatOrder) {
            createAndShowConfirmRepeatDialog();
        } else {
            if (item == syncronizeOrder) {
                // The upload runs on the io scheduler and its success is ignored. The screen shows
                // a new sync status only after a later updateOrder; errors go to the app error
                // handler.
                SynchronizationService.enqueueOrderSingle(order).subscribeOn(Schedulers.io())
                        .subscribe((response) -> {
                        }, (throwable) -> App.getInstance().getErrorHandler().handleError(throwable));
            }
            if (item == sendCheque) {
                sendCheque();
            } else {
                result = super.onOptionsItemSelected(item);
            }
        }

        return result;
    }

    private void createAndShowConfirmRepeatDialog() {
        // repeatOrder runs only after the user confirms.
        CommonDialogBuilder.showOkCancelDialog(this, getString(R.string.confirm_repeat_order_action), () -> {
            repeatOrder();
        });
    }

    private PhoneOrEmailView phoneOrEmailView;

    private void sendCheque() {
        logger.debug("sendCheque");
        // The first call builds the dialog and input view, and later calls reuse them.
        if (sendChequeDialog == null) {
            createAndShowSendChequeViewDialog()
                    .show();
        } else {
            sendChequeDialog.show();
        }
    }

    /**
     * Builds and stores the dialog without showing it; sendCheque calls show. Both inputs get
     * contact pickers, whose results come back through onRequestPermissionsResult and
     * onActivityResult. That is why phoneOrEmailView is kept in a field.
     */
    private AlertDialog createAndShowSendChequeViewDialog() {
        phoneOrEmailView = new PhoneOrEmailView(this);
        phoneOrEmailView.getPhoneView().activateContactPicker(this);
        phoneOrEmailView.getEmailView().activateContactPicker(this);

        Button sendCheckButton = phoneOrEmailView.getSendButton();
        sendCheckButton.setOnClickListener(v -> sendCheck());

        sendChequeDialog = new CommonDialogBuilder(this)
                .addCustomView("sendCheque", phoneOrEmailView)
                .create(null);
        return sendChequeDialog;
    }

    private void sendCheck() {
        // Only the field on the selected tab is read. Tab 0 gives an email and any other tab a
        // phone, and the value not read stays null.
        int displayedChild = phoneOrEmailView.getTabSelectedPosition();
        String email = null;
        String phone = null;
        if (displayedChild == 0) {
            email = phoneOrEmailView.getEmailView().getText();
        } else {
            phone = phoneOrEmailView.getPhoneView().getText();
        }
        if (PhoneAndMailValidate.isEmail(email) || PhoneAndMailValidate.isPhoneNumber(phone)) {
            // The progress dialog covers the request and is dismissed when it ends, whether it
            // succeeds or fails. Success also closes the send dialog, and errors are shown as a
            // toast.
            ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(OrderDetailActivity.this, getString(R.string.payment_result_sending_check));
            App.getInstance().getApiClient().sendCheck(order.getOrderNumber(), email, phone)
                    .doAfterTerminate(progressDialog::dismiss)
                    .subscribe((response) -> {
                                showMessage(getString(R.string.payment_result_sent_check));
                                sendChequeDialog.dismiss();
                            },
                            App.getInstance().getErrorHandler()::toastError);
            // Sent right after subscribing, whatever the outcome of the request.
            RetailFirebaseAnalytics.sendSendCopyCheckEvent("order_screen");
        } else {
            // A tab other than 0 or 1 leaves this empty, so the toast shows no text.
            String toastText = "";
            switch (displayedChild) {
                case 0:
                    toastText = getString(R.string.not_email);
                    break;
                case 1:
                    toastText = getString(R.string.not_phone);
                    break;
                default:
                    break;
            }

            Toast toast = Toast.makeText(this, toastText, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * copyOrder makes a new SALE order from this one, and SelectServiceInActivity receives the
     * copy rather than the order shown here.
     */
    final void repeatOrder() {
        logger.debug("REPEAT_ORDER {}", order.getOrderNumber());
        servicesHelper.copyOrder(Order.Kind.SALE, order).subscribe((copy) -> {
            SelectServiceInActivity.start(this, copy);
            RetailFirebaseAnalytics.sendRepeatOrderEvent(copy);
        }, App.getInstance().getErrorHandler()::toastError);
    }

    final void cancelOrder() {
        // The success toast and the redraw happen only when the order field's status id is 4 at
        // the moment the callback runs. With any other id the screen stays as it is and shows no
        // message. Errors are logged and their localized message is shown.
        servicesHelper.cancelOrder(order, (response) -> {
            if (order.getOrderStatusId() == 4) {
                Toast.makeText(this, R.string.order_successfull_canceled, Toast.LENGTH_LONG).show();
                updateOrder();
            }
        }, (throwable) -> {
            logger.error("Error: ", throwable);
            showMessage(throwable.getLocalizedMessage());
        });
    }

    /**
     * Started in onCreate and stopped in onDestroy; the two calls must stay paired.
     */
    private ServicesHelper servicesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the bound ids exist in the view
        // tree. The printer service bound here is unbound in onDestroy.
        setContentView(R.layout.activity_order_detail);
        bindPrinterService();
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

        }
        setTitle(getString(R.string.order_title));

        servicesHelper = new ServicesHelper(this, this);
        servicesHelper.start();

        // A pull loads new reviews, then redraws and stops the spinner. On an error the spinner
        // stops without a redraw.
        refreshLayout.setOnRefreshListener(() ->
                OrderReviewsService.getLoadNewReviewsObservable(App.getInstance().getRepository(), App.getInstance().getApiClient(),
                        App.getInstance().getSettings().getDeviceId(), App.getInstance().getSettings().getProfileId())
                        .subscribe(event -> {
                                    updateOrder();
                                    refreshLayout.setRefreshing(false);
                                },
                                trowable -> refreshLayout.setRefreshing(false))
        );

        // Runs last because it needs the bound details container and the started servicesHelper.
        init();
    }

    @Override
    protected void onDestroy() {
        servicesHelper.stop();
        if (phoneOrEmailView != null) {
            phoneOrEmailView.getPhoneView().destroy();
            phoneOrEmailView.getEmailView().destroy();
        }
        unbindPrinterService();
        super.onDestroy();
    }


    /**
     * Redraws on every NEW_ORDER_REVIEWS_LOADED broadcast. It is registered only between onStart
     * and onStop, so broadcasts sent while the screen is stopped are missed, and onStart does not
     * redraw on its own.
     */
    private BroadcastReceiver newReviewsLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateOrder();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(newReviewsLoadedReceiver, new IntentFilter("NEW_ORDER_REVIEWS_LOADED"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(newReviewsLoadedReceiver);
    }

    private void init() {
        // The order number is tried first and the short number second. With neither extra the
        // activity finishes and returns before any view is built.
        String orderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
        String shortNumber = getIntent().getStringExtra(EXTRA_ORDER_SHORT_NUMBER);
        if (orderNumber != null) {
            order = App.getInstance().getRepository().getByOrderNumber(orderNumber);
        } else if (shortNumber != null) {
            order = App.getInstance().getRepository().getOrderByShortNumber(shortNumber);
        } else {
            finish();
            return;
        }

        // An order that the till doesn't hold (a scanned code, say) closes the screen after telling
        // the user, as the discount screens do.
        if (order == null) {
            Toast.makeText(this, R.string.order_not_found, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        logger.info("****************Selected Order Number: " + order.getOrderNumber());
        // show order details
        if (order != null) {
            // The subtitle shows the full order number under the fixed title.
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(order.getOrderNumber());
            }
            LayoutTransition layoutTransition = new LayoutTransition();
            // CHANGING animates the container's size when a block opens, closes or is refilled.
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            details.setLayoutTransition(layoutTransition);

            baseView = new KeyValueView(this);
            // Returning true consumes every key event that reaches the base block.
            baseView.setOnKeyListener((view, i, keyEvent) -> true);
            details.addView(baseView);

            // Inflated without a parent, so the root layout params from the XML are not applied
            // and addView gives it the container's defaults.
            buttonsView = LayoutInflater.from(OrderDetailActivity.this)
                    .inflate(R.layout.order_detail_buttons, null);
            details.addView(buttonsView);

            // The base block and the buttons are added before showOrderDetails adds its blocks, so
            // they always come first in the column.
            updateBaseView(baseView);
            showOrderDetails();
            updateOperateButtons(buttonsView, order);
        }
    }

    /**
     * Listeners are set again on every call, replacing the earlier ones. Visibility is changed
     * only when all four buttons are found; if any is missing, all keep their current visibility.
     * Example: a non-refund order with status id 1 and payment status 9 shows Pay and Cancel,
     * hides Refund, and shows Print only if it is paid or refunded.
     */
    private void updateOperateButtons(@Nullable View buttonsView, @NonNull Order order) {
        if (buttonsView != null) {
            Button cancelButton = (Button) buttonsView.findViewById(R.id.cancel);
            if (cancelButton != null) {
                cancelButton.setOnClickListener(view -> cancel());
            }

            Button payButton = (Button) buttonsView.findViewById(R.id.pay);
            if (payButton != null) {
                payButton.setOnClickListener(view -> pay());
            }

            Button printCopyCheckButton = (Button) buttonsView.findViewById(R.id.printCopyCheck);
            if (printCopyCheckButton != null) {
                printCopyCheckButton.setOnClickListener(view -> {
                    // Printer number -1 stops here with the disabled message. printCopyCheck
                    // checks the same value again before printing.
                    if (RetailApp.getInstance().getSettings().getPrinterNumber() == -1) {
                        CommonDialogBuilder.showMessageDialog(OrderDetailActivity.this, getString(R.string.order_detail_printer_disabled));
                    } else {
                        printCopyCheck();
                    }
                });
            }

            Button refundButton = (Button) buttonsView.findViewById(R.id.refund);
            if (refundButton != null) {
                refundButton.setOnClickListener(view -> refund());
            }

            if (payButton != null && cancelButton != null && printCopyCheckButton != null && refundButton != null) {
                payButton.setVisibility(canPay(order) ? View.VISIBLE : View.GONE);
                refundButton.setVisibility(canRefund(order) ? View.VISIBLE : View.GONE);
                cancelButton.setVisibility(canCancel(order) ? View.VISIBLE : View.GONE);
                printCopyCheckButton.setVisibility(canPrintCopyCheck(order) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Paid orders print a sell copy and refunded orders a return copy; printCopyCheck picks which.
     */
    private boolean canPrintCopyCheck(@NonNull Order order) {
        return order.isPayed() || order.isRefunded();
    }

    /**
     * Refund orders never offer a refund. Other orders offer one only at status id 3 or 10.
     */
    private boolean canRefund(@NonNull Order order) {
        return !order.isRefund() &&
                (order.getOrderStatusId() == 3 ||
                        order.getOrderStatusId() == 10);
    }

    /**
     * Only status id 1 allows cancelling; the same id is required for paying.
     */
    private boolean canCancel(@NonNull Order order) {
        return order.getOrderStatusId() == 1;
    }

    /**
     * Needs a non-refund order with status id 1 and payment status 9 or 1. For example, status 1
     * with payment status 2 gives false, and any refund order gives false.
     */
    private boolean canPay(@NonNull Order order) {
        boolean canPay = false;
        if (!order.isRefund()) {
            canPay = (order.getOrderStatusId() == 1) &&
                    ((order.getPaymentStatusId() == 9) ||
                            (order.getPaymentStatusId() == 1));
        }
        return canPay;
    }

    private void cancel() {
        logger.debug("cancel");
        // cancelOrder runs only after the user confirms.
        CommonDialogBuilder.showConfirmDialog(OrderDetailActivity.this, getString(R.string.order_confirm_cancel), () -> cancelOrder());

    }

    /**
     * Opens payment selection with this order itself, while repeatOrder passes a copy.
     */
    private void pay() {
        logger.debug("pay");
        if (order != null) {
            SelectServiceInActivity.start(OrderDetailActivity.this, order);
            RetailFirebaseAnalytics.sendBeginCheckoutEvent(order, "order_screen");
        }
    }

    private void updateOrder() {
        // Reloads by the current order's number, so order must be non-null on entry. If the
        // repository returns null, order becomes null and nothing is redrawn.
        order = repo.getByOrderNumber(order.getOrderNumber());
        if (order != null) {
            updateBaseView(baseView);
            // history and offers blocks exist only when the order had data for them
            if (orderStatusHistoryView != null) {
                updateOrderStatusHistoryView(orderStatusHistoryView);
            }
            if (paymentInsView != null) {
                updatePaymentHistoryView(paymentInsView);
            }
            // Blocks are only refreshed here, never added or removed. A block that gains data
            // after init stays absent until the screen is built again.
            if (offersView != null) {
                updateOffersView(offersView);
            }
            // updateCommentsView handles a null block itself, so it needs no check here.
            updateCommentsView(commentsView);
            // Button visibility is recomputed from the reloaded order, so after a cancel the Pay
            // and Cancel buttons follow the new status id.
            updateOperateButtons(buttonsView, order);
            LayoutWrapContentUpdater.wrapContentAgain(details);
        }

    }

    private void printCopyCheck() {
        logger.debug("printCopyCheck");

        // Starts empty; printCopy fills it with the documents to print.
        List<PrintAction> documentList = new ArrayList<>();
        if (RetailApp.getInstance().getSettings().getPrinterNumber() == -1) {
            showMessage(getString(R.string.printer_not_found));
        } else {
            MainDocument.Kind checkType;
            // An order that is not refunded prints a sell copy, and a refunded one prints a return
            // copy.
            if (!order.isRefunded()) {
                checkType = MainDocument.Kind.SELL_COPY;
            } else {
                checkType = MainDocument.Kind.RETURN_COPY;
            }

            printCopy(documentList, checkType);
            // Sent after printCopy returns, including when building the documents failed.
            RetailFirebaseAnalytics.sendPrintCopyCheckEvent(order);
        }
    }

    private void printCopy(List<PrintAction> documentList, MainDocument.Kind checkType) {
        PrinterPresenter printerPresenter = new PrinterPresenter(this, printerService);
        try {
            // For orders paid through the external service, the change from the completing
            // operation is added to the amount to pay. For example, 950 to pay with change "50"
            // prints 1000. The change must be a decimal string for BigDecimal to parse it.
            BigDecimal sumBigDecimal = order.getSumToPay();
            if ("external".equals(order.getServiceInSlug())) {
                Operation completeOperation = order.getCompleteOperation();
                if (completeOperation != null) {
                    String change = completeOperation.getChange();
                    if (change != null) {
                        sumBigDecimal = sumBigDecimal.add(new BigDecimal(change));
                    }
                }
            }
            // The trailing true is passed as given to DocumentFactory.create.
            documentList.addAll(DocumentFactory.create(checkType, order, sumBigDecimal, true));
        } catch (DocumentFactory.DocumentException e) {
            // On a DocumentException, a toast reports the order as invalid and the list keeps what
            // it had before. print is then called with that list in either case.
            e.printStackTrace();
            Toast.makeText(this, R.string.order_invalid, Toast.LENGTH_LONG).show();
        }
        printerPresenter.print(documentList);
    }

    private void refund() {
        logger.debug("refund");
        // The refund screen receives only the order number and loads the order itself.
        OrderRefundActivity.start(this, order.getOrderNumber());
    }

    /**
     * Adds blocks in a fixed order: offers, services, status history, payment history, then
     * comments, each only when it has data. The services block is not kept in a field, so
     * updateOrder never redraws it.
     */
    private void showOrderDetails() {
        // offers
        if (!order.getProducts().isEmpty()) {
            offersView = new KeyValueView(this);
            details.addView(offersView);
            updateOffersView(offersView);
        }
        // services
        if (!order.getServices().isEmpty()) {
            // Each service becomes a tuple: the localized name of its payout service, its amount
            // formatted with the fixed currency id 643, and its field values as description lines.
            List<Tuple3<String, String, String[]>> services = new ArrayList<>();
            PayoutService shopSepayoutServicevice;
            for (OrderShopService service : order.getServices()) {
                shopSepayoutServicevice = App.getInstance().getRepository().getById(PayoutService.class, service.getServiceOutId());
                services.add(new Tuple3<>(App.getInstance().getRepository().getLocalizableString(shopSepayoutServicevice.getName()),
                        Util.representAmount(service.getSumBigDecimal(), 643),
                        createDescription(service.getFields())));
            }

            details.addView(KeyValueView.createKeyValueDetailsBlockView(this, getString(R.string.shop_service_divider), services));
        }

        // status history
        if (order.getStatusHistory() != null && !order.getStatusHistory().isEmpty()) {
            orderStatusHistoryView = new KeyValueView(this);
            details.addView(orderStatusHistoryView);
            updateOrderStatusHistoryView(orderStatusHistoryView);
        }
        // payment Instruments
        if (!order.getPaymentStatusHistory().isEmpty()) {
            paymentInsView = new KeyValueView(this);
            details.addView(paymentInsView);
            updatePaymentHistoryView(paymentInsView);
        }
        // comments
        if (order.getComment() != null && !order.getComment().isEmpty()) {
            commentsView = new KeyValueView(this);
            details.addView(commentsView);
            updateCommentsView(commentsView);
        }

        // Runs once after all blocks are added; updateOrder calls it again after each redraw.
        LayoutWrapContentUpdater.wrapContentAgain(details);
    }

    /**
     * Accepts null, for orders without a comment. It clears the block and sets its title and adds
     * no rows.
     */
    private void updateCommentsView(KeyValueView commentsView) {
        if (commentsView != null) {
            commentsView.clearContent();
            commentsView.setTitle(getString(R.string.order_comments));
        }
    }

    /**
     * Clears and rebuilds the block: a header row on tablets only, one row per product, then a
     * total row. If the order has no products, only the title remains.
     */
    private void updateOffersView(KeyValueView offersView) {
        offersView.clearContent();
        offersView.setTitle(getString(R.string.shop_offer_divider));

        if (order != null && !order.getProducts().isEmpty()) {
            if (App.getInstance().isTablet()) {
                View headerView = LayoutInflater.from(OrderDetailActivity.this)
                        .inflate(R.layout.order_detail_offer_item_header, null, false);
                offersView.addCustomView(headerView);
            }

            for (Product product : order.getProducts()) {
                View offerView = createOfferView(product);
                offersView.addCustomView(offerView);
            }

            View offersTotalView = createOffersTotalView(order);
            offersView.addCustomView(offersTotalView);
        }
    }

    /**
     * Fills one product row. Type id 4 shows a fixed string instead of idYml, quantity and unit
     * name are joined by a space, and tax is shown as a percent, so a rate of 20 reads "20%".
     */
    private View createOfferView(@NonNull Product product) {
        View rootView = LayoutInflater.from(OrderDetailActivity.this)
                .inflate(R.layout.order_detail_offer_item, null, false);

        TextView idYml = (TextView) rootView.findViewById(R.id.idYml);
        idYml.setText(product.getTypeId() == 4 ? getString(R.string.order_detail_not_id_yml) : product.getIdYml());

        TextView name = (TextView) rootView.findViewById(R.id.name);
        name.setText(product.getName());

        TextView quantity = (TextView) rootView.findViewById(R.id.quantity);
        String unit = App.getInstance().getRepository().getMeasureUnitName(product.getUnitId());
        quantity.setText(String.format("%s %s", product.getQuantity(), unit));

        TextView price = (TextView) rootView.findViewById(R.id.price);
        price.setText(Util.representAmount(product.getBasePriceBigDecimal()));

        TextView tax = (TextView) rootView.findViewById(R.id.tax);
        tax.setText(String.format(Locale.getDefault(), "%d%%", product.getTaxRate()));

        TextView sum = (TextView) rootView.findViewById(R.id.sum);
        sum.setText(Util.representAmount(product.getSumBigDecimal()));

        Button btnDiscount = (Button) rootView.findViewById(R.id.btn_discount);
        btnDiscount.setAllCaps(false);
        // Iconics turns the icon token into spannable text, which is why SPANNABLE is passed and
        // all-caps is turned off.
        btnDiscount.setText(new Iconics.IconicsBuilder().ctx(this).on("{faw_percent}").build(), TextView.BufferType.SPANNABLE);
        btnDiscount.setOnClickListener(v -> {
            ProductDiscountsDialog dialog = ProductDiscountsDialog.create(product);
            dialog.show(getSupportFragmentManager(), null);
        });

        // Only set visible here; a product without discounts keeps the visibility the layout gives
        // the button.
        if (!product.getDiscounts().isEmpty()) {
            btnDiscount.setVisibility(View.VISIBLE);
        }

        Button btnInfo = (Button) rootView.findViewById(R.id.btn_info);
        btnInfo.setAllCaps(false);
        btnInfo.setText(new Iconics.IconicsBuilder().ctx(this).on("{faw_info_circle}").build(), TextView.BufferType.SPANNABLE);
        btnInfo.setOnClickListener(v -> {
            ProductInfoDialog productInfoDialog = ProductInfoDialog.create(product);
            productInfoDialog.show(getSupportFragmentManager(), null);
        });

        return rootView;
    }

    /**
     * Reuses the product row layout. INVISIBLE, rather than GONE, keeps the space of the hidden
     * columns, so the total sum lines up under the product sums.
     */
    private View createOffersTotalView(@NonNull Order order) {
        View rootView = LayoutInflater.from(OrderDetailActivity.this)
                .inflate(R.layout.order_detail_offer_item, null, false);

        TextView idYml = (TextView) rootView.findViewById(R.id.idYml);
        idYml.setVisibility(View.INVISIBLE);

        TextView name = (TextView) rootView.findViewById(R.id.name);
        // Fixed label for the total row, not taken from resources.
        name.setText("Итого:");

        TextView quantity = (TextView) rootView.findViewById(R.id.quantity);
        quantity.setVisibility(View.INVISIBLE);

        TextView price = (TextView) rootView.findViewById(R.id.price);
        price.setVisibility(View.INVISIBLE);

        TextView tax = (TextView) rootView.findViewById(R.id.tax);
        tax.setVisibility(View.INVISIBLE);

        TextView sum = (TextView) rootView.findViewById(R.id.sum);
        sum.setText(Util.representAmount(order.getSumBigDecimal()));

        Button btnDiscount = (Button) rootView.findViewById(R.id.btn_discount);
        btnDiscount.setAllCaps(false);
        btnDiscount.setText(new Iconics.IconicsBuilder().ctx(this).on("{faw_percent}").build(), TextView.BufferType.SPANNABLE);
        btnDiscount.setOnClickListener(v -> {
            OrderDiscountsDialog dialog = OrderDiscountsDialog.create(order);
            dialog.show(getSupportFragmentManager(), null);
        });

        // The discount button shows when the order has discounts of its own, or failing that when
        // any product has one. The loop stops at the first product with discounts.
        boolean productsHasDiscounts = false;
        if (order.getDiscounts().isEmpty()) {
            for (Product product : order.getProducts()) {
                if (!product.getDiscounts().isEmpty()) {
                    productsHasDiscounts = true;
                    break;
                }
            }
            if (productsHasDiscounts) {
                btnDiscount.setVisibility(View.VISIBLE);
            }
        } else {
            btnDiscount.setVisibility(View.VISIBLE);
        }

        Button btnInfo = (Button) rootView.findViewById(R.id.btn_info);
        btnInfo.setVisibility(View.GONE);

        return rootView;
    }

    /**
     * Clears and refills the block in a fixed order, so repeated updates never duplicate rows.
     * Status rows look up the status records by id and show their localized text.
     */
    private void updateBaseView(KeyValueView baseView) {
        baseView.clearContent();
        baseView.setTitle(getString(R.string.order_base_title));
        if (order != null) {
            baseView.addKeyValue(getString(R.string.order_number), order.getOrderNumber());
            baseView.addKeyValue(getString(R.string.order_date), Formats.DATE_FORMAT_INSTANCE_TIME.format(order.getTimeCreate()));
            OrderStatus orderStatus = repo.get(OrderStatus.class, "id", order.getOrderStatusId());
            OrderPaymentStatus paymentStatus = repo.get(OrderPaymentStatus.class, "id", order.getPaymentStatusId());
            baseView.addKeyValue(getString(R.string.order_payment_status), repo.getLocalizableString(paymentStatus.getLangData()));
            baseView.addKeyValue(getString(R.string.order_status), repo.getLocalizableString(orderStatus.getLangData()));
            baseView.addKeyValue(getString(R.string.order_sync_status), getSyncStatusTitle(order.getSyncStatus()));

            if (order.getChannel() != null) {
                baseView.addKeyValue(getString(R.string.order_channel), order.getChannel().getName());
            }

            String buyerName = order.getClientInfo();
            baseView.addKeyValue(getString(R.string.order_buyer), buyerName);

            // First and last name joined by a space, or an empty value when the order has no
            // employee.
            String cashierName = "";
            if (order.getEmployee() != null) {
                cashierName = order.getEmployee().getFirstName() + " " + order.getEmployee().getLastName();
            }
            baseView.addKeyValue(getString(R.string.order_cashier), cashierName);

            baseView.addKeyValue(getString(R.string.order_sum), Util.representAmount(order.getSumToPay(), order.getCurrencyId()));
            // Added whenever the discount is non-null, including zero.
            if (order.getDiscountBigDecimal() != null) {
                baseView.addKeyValue(getString(R.string.order_discount), Util.representAmount(order.getDiscountBigDecimal(), order.getCurrencyId()));
            }

            // The payment method comes from the first operation with status id 2. With no such
            // operation, the row is left out.
            ServiceIn serviceIn = null;
            for (Operation operation : order.getOperations()) {
                if (operation.getStatusId() == 2) {
                    serviceIn = repo.get(ServiceIn.class, "slug", operation.getServiceInSlug());
                    break;
                }
            }
            if (serviceIn != null) {
                baseView.addKeyValue(getString(R.string.order_payment_method), repo.getLocalizableString(serviceIn.getName()));
            }

            Check check = order.getCheck();
            if (check != null) {
                String checkNumber = String.valueOf(check.getNumber());
                baseView.addKeyValue(getString(R.string.order_check), checkNumber);
            }

            // Each review becomes a row titled by its review type, with empty text when its text
            // is null, and a rating icon at the end of the value.
            for (OrderReview review : order.getReviews()) {
                String reviewText = review.getText();
                if (reviewText == null) {
                    reviewText = "";
                }
                OrderReviewType reviewType = App.getInstance().getRepository().getById(OrderReviewType.class, review.getTypeId());

                View reviewView = baseView.addKeyValue(reviewType.getTitle(), reviewText);
                TextView reviewTextView = (TextView) reviewView.findViewById(R.id.value);
                reviewTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        getIconByRating(review.getRatingId().intValue()), 0);

            }

            if (order.getForwardNumber() != null) {
                baseView.addKeyValue(getString(R.string.order_forward_number), order.getForwardNumber());
            }

        }
    }

    /**
     * Ratings 1 to 3 map to the positive, neutral and negative drawables. Any other rating gives
     * 0, which setCompoundDrawablesWithIntrinsicBounds draws as no icon.
     */
    private static int getIconByRating(int ratingId) {
        int iconId = 0;
        switch (ratingId) {
            case 1:
                iconId = R.drawable.ic_rating_positive;
                break;
            case 2:
                iconId = R.drawable.ic_rating_neutral;
                break;
            case 3:
                iconId = R.drawable.ic_rating_negative;
                break;
            default:
                break;
        }
        return iconId;
    }


    /**
     * Sync statuses 1, 2 and 5 all read as not synced, 3 as synced and 4 as an error. Any other
     * value gives an empty string, never null.
     */
    @NonNull
    private String getSyncStatusTitle(int orderSyncStatus) {
        String status = "";
        switch (orderSyncStatus) {
            case 1:
            case 2:
            case 5:
                status = getString(R.string.sync_status_not_synced);
                break;
            case 3:
                status = getString(R.string.sync_status_synced);
                break;
            case 4:
                status = getString(R.string.sync_status_error);
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * Makes the block closable and collapses it on every call, so a refresh closes a block the
     * user had opened. Opening it scrolls so its bottom is in view; the scroll is posted so
     * getBottom is read after the open takes effect. The analytics event fires only when the new
     * state is OPENED.
     */
    private void updatePaymentHistoryView(KeyValueView paymentInsView) {
        paymentInsView.clearContent();
        paymentInsView.setTitle(getString(R.string.order_payment_history_title));
        paymentInsView.setClosable(true);
        paymentInsView.setOnOpenListener(() -> {
            new Handler().post(() -> scrollView.scrollTo(0, paymentInsView.getBottom()));
            KeyValueView.KeyValueState openState = paymentInsView.getOpenState();
            if (openState == KeyValueView.KeyValueState.OPENED) {
                RetailFirebaseAnalytics.sendViewOrderPaymentHistoryEvent();
            }
        });
        paymentInsView.close();
        if (order != null) {
            // The column header row is added only on tablets and only when there is at least one
            // entry.
            if (!order.getPaymentStatusHistory().isEmpty() && App.getInstance().isTablet()) {
                View headerView = LayoutInflater.from(OrderDetailActivity.this)
                        .inflate(R.layout.order_detail_payment_history_item_header, null, false);
                paymentInsView.addCustomView(headerView);
            }

            for (OrderPaymentStatusHistory item : order.getPaymentStatusHistory()) {
                String dateTime = Formats.DATE_FORMAT_INSTANCE.format(item.getTimeCreate());
                String status = statusRepresentationHelper.getOrderPaymentStatusHistory(item.getPaymentStatusId());
                // Each entry looks up its operation by number. When one is found, the row shows
                // its sum and number and opens OperationDetailActivity on tap; otherwise the row
                // has no click listener.
                Operation operation = App.getInstance().getRepository().getByOperationNumber(item.getOperationNumber());
                View paymentStatusHistoryView = createPaymentStatusHistoryView(dateTime, status, operation);
                if (operation != null) {
                    paymentStatusHistoryView.setOnClickListener(v -> OperationDetailActivity.start(OrderDetailActivity.this, operation));
                }
                paymentInsView.addCustomView(paymentStatusHistoryView);
            }
        }
    }

    /**
     * The operation sum is a string parsed into BigDecimal and formatted with the operation's own
     * currency. Without an operation, phones hide the sum and number columns, while tablets leave
     * them as inflated so the row lines up with the tablet header.
     */
    private View createPaymentStatusHistoryView(String dateTime, String status, @Nullable Operation operation) {
        View rootView = LayoutInflater.from(OrderDetailActivity.this)
                .inflate(R.layout.order_detail_payment_history_item, null, false);

        TextView timeCreate = (TextView) rootView.findViewById(R.id.timeCreate);
        timeCreate.setText(dateTime);

        TextView statusTextView = (TextView) rootView.findViewById(R.id.status);
        statusTextView.setText(status);

        TextView sum = (TextView) rootView.findViewById(R.id.sum);
        TextView operationNumber = (TextView) rootView.findViewById(R.id.operationNumber);

        if (operation != null) {
            sum.setText(Util.representAmount(new BigDecimal(operation.getSum()), operation.getCurrencyId()));
            sum.setVisibility(View.VISIBLE);
            operationNumber.setText(operation.getOperationNumber());
            operationNumber.setVisibility(View.VISIBLE);
        } else {
            if (!App.getInstance().isTablet()) {
                sum.setVisibility(View.GONE);
                operationNumber.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    /**
     * Like the payment history block, this is cleared, made closable and collapsed on each call.
     * It then gets one date-to-status row per entry, and a null history leaves it empty.
     */
    private void updateOrderStatusHistoryView(KeyValueView orderStatusHistoryView) {
        orderStatusHistoryView.clearContent();
        orderStatusHistoryView.setTitle(getString(R.string.order_status_history_title));
        orderStatusHistoryView.setClosable(true);
        orderStatusHistoryView.setOnOpenListener(() -> {
            new Handler().post(() -> scrollView.scrollTo(0, orderStatusHistoryView.getBottom()));
            KeyValueView.KeyValueState openState = orderStatusHistoryView.getOpenState();
            if (openState == KeyValueView.KeyValueState.OPENED) {
                RetailFirebaseAnalytics.sendViewOrderStatusHistoryEvent();
            }
        });
        orderStatusHistoryView.close();
        if (order != null && order.getStatusHistory() != null) {
            for (OrderStatusHistory statusHistory : order.getStatusHistory()) {
                String dateTime = Formats.DATE_FORMAT_INSTANCE.format(statusHistory.getTimeCreate());
                String status = statusRepresentationHelper.getOrderStatusHistory(statusHistory.getOrderStatusId());
                orderStatusHistoryView.addKeyValue(dateTime, status);
            }
        }
    }

    /**
     * Copies the field values in order. Two fields give a two-element array, and no fields give an
     * empty one.
     */
    private String[] createDescription(List<OrderShopServiceField> fields) {
        String[] res = new String[fields.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = fields.get(i).getValue();
        }
        return res;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Does anything only after the send dialog has been built. Both pickers get every result,
        // with a last argument of 1 for the phone picker and 2 for the email picker.
        if (phoneOrEmailView != null) {
            phoneOrEmailView.getPhoneView().getContactPickerHelper().permissionRequestResult(requestCode, grantResults, R.string.permission_error_read_contacts, 1);
            phoneOrEmailView.getEmailView().getContactPickerHelper().permissionRequestResult(requestCode, grantResults, R.string.permission_error_read_contacts, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers receive every result; one takes a phone number from it and the other an
        // email.
        if (phoneOrEmailView != null) {
            phoneOrEmailView.getPhoneView().getContactPickerHelper().extractContactPhone(requestCode, resultCode, data);
            phoneOrEmailView.getEmailView().getContactPickerHelper().extractContactEmail(requestCode, resultCode, data);
        }
    }

    /**
     * The shift callbacks are empty, so opening or closing a shift does not change this screen.
     */
    @Override
    public void onShiftClosed(boolean isUpdating) {

    }

    @Override
    public void onShiftOpen(boolean isUpdating) {

    }

    @Override
    public void onCloseError(String error) {

    }
}
