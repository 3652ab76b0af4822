/*
 * Binds an activity to the shift, order and synchronization services and drives the flows that
 * open and close shifts and run order operations needing an open shift. start binds all three
 * services, the connection callbacks fill or clear the service fields, and stop unbinds them.
 * Order operations first pass through acquireShift, which can open a shift through a dialog when
 * auto-open is enabled. Opening and closing are Singles that show a progress dialog on the main
 * thread. Two static atomic flags refuse a second open, or a second close, while one is already
 * running in any instance.
 */
package com.melmetec.app.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.app.CheckEmployeeSavedActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.dialogs.ProgressDialog;
import com.melmetec.app.dialogs.ShiftCloseDialog;
import com.melmetec.app.dialogs.ShiftOpenDialog;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.model.Tax;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.pinpad.PinpadResponse;
import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.utils.CommonDialogBuilder;

import io.realm.RealmList;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Action1;

import static rx.android.schedulers.AndroidSchedulers.mainThread;
import static rx.schedulers.Schedulers.io;

public class ServicesHelper {
    private static final Logger logger = LoggerFactory.getLogger(ServicesHelper.class);
    /**
     * Printer flag used by the "WithoutPrinter" variants in place of the value from settings.
     */
    private static final boolean WITHOUT_PRINTER = false;
    /**
     * Static, so every ServicesHelper instance shares it. It is set before subscribing and cleared
     * in both the success and error callbacks. If neither callback ever runs, every later open is
     * refused and only logged.
     */
    private static final AtomicBoolean opening = new AtomicBoolean(false);
    private static final AtomicBoolean closing = new AtomicBoolean(false);

    @NonNull
    private IShiftToggleListener listener;

    @NonNull
    protected CheckEmployeeSavedActivity activity;

    /**
     * This field and the two below are null until the matching onServiceConnected runs, and null
     * again after a disconnect.
     */
    private ShiftService shiftService;

    private OrderService orderService;

    private SynchronizationService syncService;

    public ServicesHelper(@NonNull CheckEmployeeSavedActivity activity, @NonNull IShiftToggleListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Binding is asynchronous: the service fields stay null until the connections report. Callers
     * must wait for that before using getOrderService or acquireShift.
     */
    public void start() {
        Intent shiftIntent = new Intent(activity, ShiftService.class);
        activity.bindService(shiftIntent, shiftConnection, Context.BIND_AUTO_CREATE);
        Intent orderIntent = new Intent(activity, OrderService.class);
        activity.bindService(orderIntent, orderConnection, Context.BIND_AUTO_CREATE);
        Intent syncIntent = new Intent(activity, SynchronizationService.class);
        activity.bindService(syncIntent, syncConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds all three connections. It should follow start, because Android throws
     * IllegalArgumentException when a connection that was never bound is unbound.
     */
    public void stop() {
        activity.unbindService(shiftConnection);
        activity.unbindService(orderConnection);
        activity.unbindService(syncConnection);
    }

    /**
     * An OPENED state asks for confirmation before closing; any other state opens at once.
     * closeShift and openShift only start asynchronous flows, so the analytics event is sent even
     * if the flow is later refused by its flag or fails.
     */
    public void toggleShift(RetailAppSettings.ShiftState state, @NonNull String screenMethod) {
        if (state == RetailAppSettings.ShiftState.OPENED) {
            CommonDialogBuilder.showOkCancelDialog(activity,
                    activity.getString(R.string.settings_shift_close_attention),
                    () -> {
                        closeShift();
                        RetailFirebaseAnalytics.sendCloseShiftEvent(screenMethod);
                    });
        } else {
            openShift();
            RetailFirebaseAnalytics.sendOpenShiftEvent(screenMethod);
        }
    }

    @NonNull
    public OrderService getOrderService() {
        // Fails fast instead of returning null when the order service is not bound.
        if (orderService == null) {
            throw new RuntimeException("OrderService is NULL!");
        }
        return orderService;
    }

    /**
     * Cold Single: nothing runs until it is subscribed. It then resolves a shift, possibly opening
     * one through a dialog, and passes that shift to the copy.
     */
    public Single<Order> copyOrder(Order.Kind type, @NonNull Order order) {
        return acquireShift().flatMap(shift -> {
            logger.debug("Shift acquired: {}", shift == null ? null : shift.getId());
            return getOrderService().copyOrder(type, order, shift);
        });
    }

    public Single<Order> refundOrder(@NonNull Order order, @NonNull RealmList<Product> products) {
        // Same pattern as copyOrder: the shift is acquired before the refund is built.
        return acquireShift().flatMap(shift -> getOrderService().refundOrder(order, products, shift));
    }

    public Single<Order> completeRefundOrderPayment(@NonNull Order order) {
        // Completes the refund with no pinpad transaction id; a null id is passed to
        // PinpadResponse.create.
        return completeRefundOrderPayment(order, null);
    }

    private Single<Order> completeRefundOrderPayment(@NonNull Order order, @Nullable String transId) {
        return getOrderService().completeRefundOrderPayment(order, PinpadResponse.create(transId));
    }

    @Deprecated
    public Observable<String> sellInOneClick(@NonNull BigDecimal basePrice, int unitId, @NonNull String name, @NonNull Tax tax, @NonNull BigDecimal quantity, Action1<Order> onOrderReady) {
        // Chain: create a free-price product, acquire a shift, create an order for the product,
        // then emit the prepareOrderToPay strings. onOrderReady gets the order only when that
        // preparation stream completes, not on error.
        return getOrderService().addFreePriceOld(basePrice, unitId, name, tax, quantity).flatMapObservable(
                product -> acquireShift().flatMap(shift -> getOrderService().createOrderForProduct(product, shift))
                        .flatMapObservable(order -> getOrderService().prepareOrderToPay(order).doOnCompleted(() -> onOrderReady.call(order))));
    }

    public void cancelOrder(Order order, Action1<Order> action1, Action1<Throwable> throwableAction) {
        // The work runs on the io scheduler and the results arrive on the main thread. The
        // Subscription is discarded, so the caller cannot cancel it.
        getOrderService().cancelOrder(order)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(action1, throwableAction);
    }

    private void openShift() {
        openShift(RetailApp.getInstance().getSettings().shouldUsePrinter());
    }

    public void openShift(Action1<Shift> onDone, Action1<Throwable> onCancel) {
        openShift(RetailApp.getInstance().getSettings().shouldUsePrinter(), onDone, onCancel);
    }

    public void openShiftWithoutPrinter() {
        openShift(WITHOUT_PRINTER);
    }

    private void openShift(boolean openWithPrinter) {
        openShift(openWithPrinter, null, null);
    }

    @SuppressWarnings("all")
    private void openShift(boolean openWithPrinter, Action1<Shift> onDone, Action1<Throwable> onCancel) {
        // compareAndSet lets only one open flow proceed. A call made while the flag is true only
        // logs a warning, and neither onDone nor onCancel is invoked for it.
        if (opening.compareAndSet(false, true)) {
            openShiftS(openWithPrinter).subscribe(shift -> {
                // onDone runs before the flag is reset, so an open requested from inside onDone is
                // refused.
                if (onDone != null) onDone.call(shift);
                opening.set(false);
            }, throwable -> {
                // The caller's cancel callback runs first, then the error is logged, then the flag
                // is cleared.
                if (onCancel != null) onCancel.call(throwable);
                onError(throwable);
                opening.set(false);
            });
        } else {
            logger.warn("Trying to parallel open of shift");
        }
    }

    private Single<Shift> openShiftS(boolean openWithPrinter) {
        // Single.create turns the dialog's callbacks into the Single's result: the dialog's error
        // and success actions finish the subscriber. On success the listener is told the shift
        // opened, with false as its argument.
        return Single.<Shift>create(subscriber -> {
            ShiftActionWrapper wrapper = new ShiftActionWrapper(ShiftAction.OPEN_SHIFT, openWithPrinter);
            showShiftOpenDialog(wrapper, subscriber::onError, subscriber::onSuccess);
        }).subscribeOn(mainThread()) // requires for dialog
                .observeOn(mainThread()) // requires for ShiftOpenDialog result
                .doOnSuccess(shift -> listener.onShiftOpen(false));
    }

    private ProgressDialog showShiftOpenDialog(@NonNull ShiftActionWrapper actionFabric, Action1<Throwable> onError, Action1<Shift> onSuccess) {
        ProgressDialog progressDialog = ShiftOpenDialog.create(actionFabric, onError, onSuccess);
        // The fixed tag identifies the dialog in the fragment manager. The returned dialog is not
        // used by the callers here.
        progressDialog.show(activity.getFragmentManager(), "shift_open_dialog");
        return progressDialog;
    }

    public void closeShift() {
        closeShift(null, RetailApp.getInstance().getSettings().shouldUsePrinter());
    }

    @SuppressWarnings("all")
    public void closeShift(@Nullable Action0 doOnComplete) {
        closeShift(doOnComplete, RetailApp.getInstance().getSettings().shouldUsePrinter());
    }

    public void closeShiftWithoutPrinter() {
        closeShift(null, WITHOUT_PRINTER);
    }

    @SuppressWarnings("all")
    private void closeShift(@Nullable Action0 doOnComplete, boolean closeWithPrinter) {
        // Same guard as opening but with a separate flag, so an open and a close are not blocked
        // by each other.
        if (closing.compareAndSet(false, true)) {
            closeShiftS(closeWithPrinter).subscribe(shift -> {
                // The closed shift is ignored; doOnComplete takes no arguments.
                if (doOnComplete != null) doOnComplete.call();
                closing.set(false);
            }, throwable -> {
                onError(throwable);
                closing.set(false);
            });
        } else {
            logger.warn("Trying to parallel close of shift");
        }
    }

    /**
     * Cancels pending orders, enqueues not synchronized orders for sync, then shows the shift close dialog
     */
    private Single<Shift> closeShiftS(boolean closeWithPrinter) {
        // Steps run in order: cancel pending orders, fetch unsynchronized ones, enqueue them, and
        // only then show the dialog. doOnError sits on the inner dialog Single only. A failure in
        // the earlier steps therefore skips the dialog and reaches closeShift's error handler
        // without calling listener.onCloseError.
        return getOrderService()
                .cancelOrders()
                .flatMap(ignored -> orderService.getNotSynchronizedOrders())
                .flatMap(syncService::enqueueOrders)
                .flatMap(aBoolean -> Single.<Shift>create(subscriber -> {
                    ShiftActionWrapper wrapper = new ShiftActionWrapper(ShiftAction.CLOSE_SHIFT, closeWithPrinter);
                    showShiftCloseDialog(wrapper, subscriber::onError, subscriber::onSuccess);
                }).subscribeOn(mainThread()) // requires for dialog
                        .observeOn(mainThread()) // requires for ShiftCloseDialog result
                        .doOnSuccess(shift -> listener.onShiftClosed(false))
                        .doOnError(throwable -> listener.onCloseError(throwable.getLocalizedMessage()))
                );
    }

    private ProgressDialog showShiftCloseDialog(@NonNull ShiftActionWrapper actionFabric, Action1<Throwable> onError, Action1<Shift> onSuccess) {
        ProgressDialog progressDialog = ShiftCloseDialog.create(actionFabric, onError, onSuccess);
        progressDialog.show(activity.getFragmentManager(), "shift_close_dialog");
        return progressDialog;
    }

    private void onError(Throwable throwable) {
        // Errors are only logged here; any user-facing reporting happens in the listener or the
        // dialogs.
        logger.error("Error toggle shift state", throwable);
    }

    private ServiceConnection shiftConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast relies on the bound service returning its LocalBinder, so the service
            // object can be used directly.
            shiftService = ((ShiftService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            shiftService = null;
        }
    };

    private ServiceConnection orderConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            orderService = ((OrderService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            orderService = null;
        }
    };

    private ServiceConnection syncConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            syncService = ((SynchronizationService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            syncService = null;
        }
    };

    /**
     * Auto open shift if it is not opened yet and auto open is enabled in settings
     */
    public Single<Shift> acquireShift() {
        // Acquiring runs on the io scheduler, and the result or fallback is observed on the main
        // thread. Only ShiftNotOpenedException with auto-open enabled falls back to opening
        // through the dialog; every other error is passed on. This fallback calls openShiftS
        // directly, so it does not check or set the opening flag.
        return shiftService.acquireShiftSingle()
                .doOnSuccess(shift -> logger.debug("Shift acquired: {}", shift == null ? null : shift.getId()))
                .subscribeOn(io())
                .observeOn(mainThread())
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof ShiftService.ShiftNotOpenedException) {
                        boolean shiftAutoOpen = RetailApp.getInstance().getSettings().isShiftAutoOpen();
                        if (shiftAutoOpen) {
                            return openShiftS(RetailApp.getInstance().getSettings().shouldUsePrinter());
                        }
                    }
                    return Single.error(throwable);
                });
    }

    /**
     * Inner, non-static class, so call uses the enclosing helper's shiftService. It carries the
     * action and printer choice that are handed to the open and close dialog factories.
     */
    public class ShiftActionWrapper {
        private ShiftAction actionType;
        private boolean withPrinter;

        public boolean isWithPrinter() {
            return withPrinter;
        }

        /**
         * Lets the holder change the printer choice after construction, before call runs.
         */
        public void setWithPrinter(boolean withPrinter) {
            this.withPrinter = withPrinter;
        }

        ShiftActionWrapper(ShiftAction shiftAction, boolean withPrinter) {
            actionType = shiftAction;
            this.withPrinter = withPrinter;
        }

        @SuppressWarnings("all")
        public Observable<ProgressItem> call(Action1<Shift> shiftAction) {
            logger.debug("shift debug: ShiftActionWrapper");
            // Any action other than OPEN_SHIFT closes the shift. The shiftAction callback and the
            // printer flag are passed straight to the service.
            return (actionType == ShiftAction.OPEN_SHIFT) ? shiftService.openShift(shiftAction, withPrinter) : shiftService.closeShift(shiftAction, withPrinter);
        }
    }

    /**
     * Selects which service method ShiftActionWrapper.call invokes.
     */
    private enum ShiftAction {
        OPEN_SHIFT,
        CLOSE_SHIFT
    }
}
