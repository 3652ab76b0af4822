/*
 * Keeps a toolbar cart widget showing the current order's amount to pay, rounded to two decimals
 * and fed by a stream of cart states from a bound order service. The service is bound in onCreate;
 * observation starts when the service connects or the activity starts, stops on stop or
 * disconnect, and takes states at most every 250 ms on the main thread. Each state updates the sum
 * with a pulse animation, shows or hides a progress dialog, and handles errors, opening a shift
 * automatically when settings allow. When the excise setting is on, a non-cancelable dialog blocks
 * the UI for the first product needing excise marks, and scanned excise barcodes add or remove
 * marks on that product and save it. Subclasses supply showCart.
 */
package com.melmetec.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.melmetec.app.hardware.Barcode;
import com.melmetec.app.services.IShiftToggleListener;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.services.ServicesHelper;
import com.melmetec.app.services.ShiftService;
import com.melmetec.icore.App;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.ErrorHandler;
import com.melmetec.icore.utils.Icons;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class CartItemActivity extends CheckEmployeeSavedActivity implements OrderService.CartStateListener, IShiftToggleListener {
    /**
     * Amount to pay of the latest cart, or zero when the state has no order; formatted by
     * updateCart and onCreateOptionsMenu.
     */
    private BigDecimal cartSum = BigDecimal.ZERO;
    protected MenuItem cartItem;
    private View cartView;
    private TextView sumView;
    private Animation pulse;
    /**
     * Set only by the connection callbacks, so it is null before binding completes and after a
     * disconnect; every use checks it.
     */
    protected OrderService.LocalBinder orderServiceBinder;
    private ProgressDialog cartProcessingDialog;
    private Subscription cartStateSubscription;
    private AlertDialog blockingDialog;
    /**
     * Product the blocking dialog waits on; set by handleCartExcise, cleared by the cancel button
     * and resetBlockingDialog, and read by onBarcodeEvent.
     */
    private Product alcoholProduct;
    protected ServicesHelper servicesHelper;
    /**
     * When true before the menu is created, cartItem, cartView and sumView stay null and
     * updateCart only changes cartSum's display targets that exist.
     */
    protected boolean shouldHideCartMenuItems = false;

    /**
     * onStart also calls startCartObserving, so whichever of connect and start comes later does
     * the subscribing.
     */
    private ServiceConnection orderConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            orderServiceBinder = (OrderService.LocalBinder) service;
            startCartObserving();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Unsubscribes before dropping the binder so no state from a dead connection reaches
            // the UI.
            stopCartObserving();
            orderServiceBinder = null;
        }
    };

    private void startCartObserving() {
        // Makes the call idempotent: without a binder there is nothing to observe, and a live
        // subscription is kept rather than doubled.
        if (orderServiceBinder != null && (cartStateSubscription == null || cartStateSubscription.isUnsubscribed())) {
            ErrorHandler errorHandler = App.getInstance().getErrorHandler();
            // throttleLast passes only the last state of each 250 ms window, so a burst of cart
            // changes causes one redraw; observeOn is needed because handling touches views and
            // dialogs.
            cartStateSubscription = orderServiceBinder.cartStateObservable()
                    .throttleLast(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cartState -> {
                        // Catching here reports a failing state without ending the subscription;
                        // only errors from the stream itself reach toastError and terminate it.
                        try {
                            handleCartState(cartState);
                        } catch (Throwable throwable) {
                            App.getInstance().getErrorHandler().handleError(throwable);
                        }
                    }, errorHandler::toastError);
        }
    }

    private void stopCartObserving() {
        if (cartStateSubscription != null && !cartStateSubscription.isUnsubscribed()) {
            cartStateSubscription.unsubscribe();
        }
        // Cleared so the next start can subscribe again.
        cartStateSubscription = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
        Intent orderServiceIntent = new Intent(this, OrderService.class);
        // The connection arrives asynchronously, so orderServiceBinder stays null for a while
        // after this call.
        bindService(orderServiceIntent, orderConnection, Context.BIND_AUTO_CREATE);
        servicesHelper = new ServicesHelper(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (!shouldHideCartMenuItems) {
            cartView = LayoutInflater.from(this).inflate(R.layout.cart_menu_item, null, false);
            cartView.findViewById(R.id.clickable).setOnClickListener(v -> {
                showCart();
            });
            IconicsImageView addToCartIcon = (IconicsImageView) cartView.findViewById(R.id.addToCartIcon);
            addToCartIcon.setIcon(Icons.createSimpleIcon(this, GoogleMaterial.Icon.gmd_shopping_cart).colorRes(R.color.toolbarIcon));
            sumView = (TextView) cartView.findViewById(R.id.sum);
            // Title and action view show the same HALF_UP rounded sum, e.g. 12.345 becomes 12.35
            // and zero becomes 0.00.
            cartItem = menu.add(0, 0, 1000, cartSum.setScale(2, RoundingMode.HALF_UP).toPlainString()).setActionView(cartView);
            cartItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // No pulse on the initial fill of a freshly built menu.
            updateCart(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog does not outlive the activity's window.
        if (cartProcessingDialog != null) {
            cartProcessingDialog.dismiss();
            cartProcessingDialog = null;
        }
        resetBlockingDialog();
        // Pairs with the bind in onCreate; onServiceDisconnected is not called for an unbind, so
        // the subscription relies on onStop having stopped it.
        unbindService(orderConnection);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        servicesHelper.start();
        startCartObserving();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCartObserving();
        servicesHelper.stop();
    }

    private void showCartProcessingDialog(String message) {
        // One dialog is reused: built on first need, afterwards only its message changes and it is
        // reshown if hidden.
        if (cartProcessingDialog == null) {
            cartProcessingDialog = CommonDialogBuilder.showProgressDialog(this, message);
        } else {
            cartProcessingDialog.setMessage(message);
            if (!cartProcessingDialog.isShowing()) {
                cartProcessingDialog.show();
            }
        }
    }

    private void hideCartProcessingDialog() {
        if (cartProcessingDialog != null) {
            // hide keeps the instance for reuse; onDestroy dismisses it.
            cartProcessingDialog.hide();
        }
    }

    @Override
    public void handleCartState(OrderService.CartState cartState) {
        Order cart = cartState.getOrder();
        if (cart != null) {
            cartSum = cart.getSumToPay();
            // Excise blocking runs only with this setting on; otherwise handleCartExcise is never
            // reached from here.
            boolean egaisEnabled = RetailApp.getInstance().getSettings().isEgaisEnabled();
            if (egaisEnabled) {
                handleCartExcise(cart);
            }
        } else {
            cartSum = BigDecimal.ZERO;
        }
        // Every state pulses the cart, even when the sum did not change.
        updateCart(true);

        if (cartState.isProcessing()) {
            showCartProcessingDialog(cartState.getActionMessage());
        } else {
            hideCartProcessingDialog();
        }

        // A state carrying an error still updates the progress dialog first.
        Throwable error = cartState.getError();
        if (error != null) {
            handleCartError(error);
        }
    }

    // Blocks the UI until the excise marks of the first excise product match its quantity
    private void handleCartExcise(@NonNull Order cart) {
        // Only the first product needing marks is handled before returning; e.g. with products A
        // (no excise), B and C (both excise), the dialog is about B and C is not looked at in this
        // pass.
        for (Product product : cart.getProducts()) {
            if (product.isExciseRequired()) {
                alcoholProduct = product;
                int difference = product.compareQuantityWithExciseCount();
                // A positive difference selects the message for adding marks, any other value the
                // one for removal.
                showBlockingDialog(difference > 0 ? R.string.cart_block_alcohol_adding_before_barcode : R.string.cart_block_alcohol_removind_before_barcode);
                return;
            }
        }
        // No product needs marks, so any open blocking dialog is closed.
        resetBlockingDialog();
    }

    private void showBlockingDialog(int resMessage) {
        // Built once and reused across states; message and listeners are reapplied on each call.
        if (blockingDialog == null) {
            blockingDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.button_cancel), (dialog, which) -> {
                        // Cancel sets the quantity to the scanned mark count and saves the product
                        // through the service when bound.
                        alcoholProduct.equalizeQuantityWithExciseCount();
                        if (orderServiceBinder != null) {
                            orderServiceBinder.getService().saveProduct(alcoholProduct);
                        }
                        alcoholProduct = null;
                        // Cleared so a later block builds a new dialog.
                        blockingDialog = null;
                        dialog.dismiss();
                    })
                    .create();
        }
        blockingDialog.setMessage(getString(resMessage));
        blockingDialog.setOwnerActivity(this);
        // Key presses while the dialog is open go to hookKey; a true result marks the key as
        // consumed.
        blockingDialog.setOnKeyListener((dialog, keyCode, event) -> hookKey(keyCode, event));
        // Once shown, the cancel button cannot take key focus; it can still be tapped.
        blockingDialog.setOnShowListener(dialog -> blockingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false));
        blockingDialog.show();
    }

    private void resetBlockingDialog() {
        if (blockingDialog != null) {
            blockingDialog.dismiss();
            blockingDialog = null;
        }
        if (alcoholProduct != null) {
            alcoholProduct = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarcodeEvent(Barcode barcode) {
        // Barcodes of any other kind are ignored here.
        if (barcode.getKind() == Barcode.Kind.EXCISE_MARK) {
            // A mark scanned with no pending product only closes a stale dialog.
            if (alcoholProduct == null) {
                resetBlockingDialog();
            } else {
                // Positive difference adds the scanned code, negative removes it, zero does
                // neither; the product is saved afterward in all three cases when the service is
                // bound.
                int difference = alcoholProduct.compareQuantityWithExciseCount();
                if (difference > 0) {
                    if (alcoholProduct.addExcise(barcode.getCode())) {
                        Toast.makeText(this, R.string.shop_offers_successfully_added_to_cart, Toast.LENGTH_SHORT).show();
                    } else {
                        CommonDialogBuilder.showMessageDialog(this, getString(R.string.duplicate_excise_add));
                    }
                } else if (difference < 0) {
                    if (alcoholProduct.removeExcise(barcode.getCode())) {
                        Toast.makeText(this, R.string.shop_offers_successfully_removed_from_cart, Toast.LENGTH_SHORT).show();
                    } else {
                        CommonDialogBuilder.showMessageDialog(this, getString(R.string.missing_excise_remove));
                    }
                }
                if (orderServiceBinder != null) {
                    orderServiceBinder.getService().saveProduct(alcoholProduct);
                }
            }
        }
    }

    private void handleCartError(Throwable error) {
        // Only a not-opened shift can be recovered automatically; any other error is shown as a
        // message.
        if (error instanceof ShiftService.ShiftNotOpenedException) {
            boolean shiftAutoOpen = RetailApp.getInstance().getSettings().isShiftAutoOpen();
            if (shiftAutoOpen) {
                // If the shift opens, the service repeats the failed action; if opening fails, the
                // action is cancelled; both need the binder still bound.
                servicesHelper.openShift(shift -> {
                    if (orderServiceBinder != null) {
                        orderServiceBinder.getService().retryLastAction();
                    }
                }, throwable -> {
                    if (orderServiceBinder != null) {
                        orderServiceBinder.getService().cancelLastAction();
                    }
                });
            } else {
                CommonDialogBuilder.showMessageDialog(this, error.getLocalizedMessage());
            }
        } else {
            CommonDialogBuilder.showMessageDialog(this, error.getLocalizedMessage());
        }
    }

    /**
     * Either target may be null before the menu exists or when the cart items are hidden, so each
     * is checked separately.
     */
    protected void updateCart(boolean animate) {
        String sum = cartSum.setScale(2, RoundingMode.HALF_UP).toPlainString();
        if (cartItem != null) {
            cartItem.setTitle(sum);
        }
        if (sumView != null) {
            sumView.setText(sum);
        }
        if (animate) {
            startCartAnimation();
        }
    }

    private void startCartAnimation() {
        // cartView is null until the menu is built, so states arriving earlier skip the pulse.
        if (cartView != null) {
            cartView.startAnimation(pulse);
        }
    }

    /**
     * Called when the cart action view is tapped.
     */
    public abstract void showCart();
}
