/*
 * Shows a payout service form where the user can add the filled service to the cart or pay for it
 * at once, with a toolbar heart item to like it. Both buttons run validate first; add-to-cart
 * hands the amounts and serialized fields to orderService and leaves the screen, while pay
 * requests a prepared order in the background and opens the next checkout screen with it. The base
 * class calls setButtonsEnabled and supplies the amount fields, orderService and getPayoutService.
 * The like icons are built in onViewCreated and later read when the menu is built.
 */
package com.melmetec.app.fragments.payoutservice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.R;
import com.melmetec.app.SelectServiceInActivity;
import com.melmetec.icore.App;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderShopServiceField;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Icons;
import com.melmetec.icore.utils.Util;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.math.BigDecimal;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateShopServiceFragment extends BaseShopServiceFragment {

    public static CreateShopServiceFragment create(long uid) {
        // The uid goes into the arguments bundle under the key payoutService, which Android keeps
        // when it recreates the fragment.
        Bundle args = new Bundle();
        args.putLong("payoutService", uid);
        CreateShopServiceFragment serviceFragment = new CreateShopServiceFragment();
        serviceFragment.setArguments(args);
        return serviceFragment;
    }

    @Bind(R.id.add_to_cart) Button addToCart;
    @Bind(R.id.pay_now) Button payNow;

    private Drawable likeIcon;
    private Drawable likedIcon;
    private MenuItem addToFavoritesItem;
    /**
     * Holds the one pay request in flight, if any; pay replaces it and onDestroy cancels it.
     */
    private Subscription paySubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_service, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        likeIcon = Icons.createSimpleIcon(getContext(), GoogleMaterial.Icon.gmd_favorite_border)
                .colorRes(R.color.toolbarIcon);
        likedIcon = Icons.createSimpleIcon(getContext(), GoogleMaterial.Icon.gmd_favorite)
                .colorRes(R.color.toolbarIcon);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        addToFavoritesItem = menu.add(getString(R.string.payout_add_to_favorites));
        // The heart is filled when the service is already liked and outlined otherwise.
        addToFavoritesItem.setIcon(getPayoutService().isLike() ? likedIcon : likeIcon);
        addToFavoritesItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Matched by identity against the item added in onCreateOptionsMenu.
        if (item == addToFavoritesItem) {
            App.getInstance().getRepository().like(getPayoutService());
            // The icon is read again after the repository call, so it shows the liked state that
            // call leaves on the service.
            addToFavoritesItem.setIcon(getPayoutService().isLike() ? likedIcon : likeIcon);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps the callbacks, which use getContext and getActivity, from running
        // on a destroyed fragment.
        Util.safetyUnsubscribe(paySubscription);
        super.onDestroy();
    }

    @Override
    protected void setButtonsEnabled(boolean valid) {
        addToCart.setEnabled(valid);
        payNow.setEnabled(valid);
    }

    @OnClick(R.id.add_to_cart) void addToCartClicked() {
        if (validate()) {
            addToCart();
        }
    }

    @OnClick(R.id.pay_now) void payNowClicked() {
        if (validate()) {
            BigDecimal sum = Exchanger.getAmount(amountOut);
            BigDecimal amount = Exchanger.getAmount(amountIn);
            pay(sum, amount);
        }
    }

    private void addToCart() {
        BigDecimal sum = Exchanger.getAmount(amountOut);
        BigDecimal amount = Exchanger.getAmount(currentAmountInText);
        List<OrderShopServiceField> fields = serializeFields();
        orderService.addPayoutService(sum, amount, getPayoutService().getName(), getPayoutService().getId(), true, fields);
        // The keyboard is hidden only when a view exists, since the window token comes from it.
        if (getView() != null) {
            InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        // Backing out closes this form once the service is in the cart.
        getActivity().onBackPressed();
    }

    private void pay(@NonNull BigDecimal amountOut,
                     @NonNull BigDecimal amountIn) {
        // Dropping the earlier request means repeated taps leave only the latest one delivering a
        // result.
        if (paySubscription != null) {
            paySubscription.unsubscribe();
        }
        // The order is prepared on the io scheduler and handled on the main thread, where starting
        // an activity and showing a dialog can run; a failure is shown as a message dialog with
        // its localized text.
        paySubscription = orderService.getPrepareOrderWithServiceToPaySingle(getPayoutService().getName(),
                getPayoutService().getId(), serializeFields(), amountOut, amountIn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((@NonNull final Order order) -> {
                    SelectServiceInActivity.start(getContext(), order);
                    RetailFirebaseAnalytics.sendBeginCheckoutEvent(order, "main_screen");
                }, (@NonNull final Throwable throwable) -> {
                    CommonDialogBuilder.showMessageDialog(getActivity(), throwable.getLocalizedMessage());
                });
    }
}
