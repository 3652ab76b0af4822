/*
 * Shows a service screen that pays out the host's short change through a payout service, with the
 * amount fixed and read-only. A tap on pay prepares an order from the entered fields and both
 * amounts, then pays it with the "external" incoming service. Both steps run off the main thread.
 * On success the fragment asks for a phone or email for the receipt and then starts the check
 * printing activity. The host activity must implement ShortChangeTransferController, which is held
 * weakly from onAttach to onDetach. Contact-picker permission and activity results are passed on
 * to the receipt dialog's inputs once it exists.
 */
package com.melmetec.app.shortchangetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.CashPayedPrintCheckActivity;
import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.fragments.payoutservice.BaseShopServiceFragment;
import com.melmetec.icore.App;
import com.melmetec.icore.PhoneAndMailValidate;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderShopServiceField;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.PhoneOrEmailView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransferShortChangeFragment extends BaseShopServiceFragment {

    @Bind(R.id.add_to_cart)
    Button addToCart;
    @Bind(R.id.pay_now)
    Button payNow;

    /**
     * Null before onAttach and after onDetach. The getter tells that case apart from the host
     * having been collected.
     */
    @Nullable
    private WeakReference<ShortChangeTransferController> shortChangeTransferController;

    /**
     * Built on the first successful payment and kept, so later shows reuse the same dialog and its
     * entered text.
     */
    private AlertDialog sendChequeDialog;
    /**
     * Set only when the receipt dialog is built. Until then, permission and activity results are
     * ignored.
     */
    private PhoneOrEmailView phoneOrEmailView;

    /**
     * Latches on the first tap on pay and is reset only when the payment fails, so a second tap
     * while it runs can't pay the change out again.
     */
    private boolean isPayPressed;

    /**
     * The running payment; released in onDestroy, so a screen left before the answer shows nothing.
     */
    private Subscription paySubscription;

    /**
     * Keeps the service id in the arguments bundle, which the system restores when it re-creates
     * the fragment.
     */
    static TransferShortChangeFragment create(long serviceId) {
        Bundle args = new Bundle();
        args.putLong("payoutService", serviceId);
        TransferShortChangeFragment f = new TransferShortChangeFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here with a message that names
            // the context.
            shortChangeTransferController = new WeakReference<>((ShortChangeTransferController) context);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ShortChangeTransferController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        shortChangeTransferController = null;
    }

    @NonNull
    private ShortChangeTransferController getShortChangeTransferController() {
        if (shortChangeTransferController == null) {
            throw new IllegalStateException("Fragment is seems not attached");
        }
        ShortChangeTransferController controller = shortChangeTransferController.get();
        if (controller == null) {
            throw new IllegalStateException("ShortChangeTransferController is lost");
        }
        return controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_service, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The toolbar and the localized service title are set up only when the host is
        // ShortChangeServicesActivity.
        if (getActivity() instanceof ShortChangeServicesActivity) {
            ShortChangeServicesActivity activity = ((ShortChangeServicesActivity) getActivity());
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null) {
                String title = App.getInstance().getRepository().getLocalizableString(getPayoutService().getName());
                activity.setTitle(title);
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        // The add-to-cart button is hidden and the amount field is locked, so the user can only
        // pay exactly the short change the host reports.
        addToCart.setVisibility(View.GONE);
        amountIn.setEnabled(false);
        amountIn.setFocusable(false);
        amountIn.setFocusableInTouchMode(false);

        payNow.setText(getString(R.string.short_change_transfer_pay));

        // Relies on onAttach having run, which is always before onViewCreated; otherwise the
        // getter throws.
        BigDecimal shortChange = getShortChangeTransferController().getShortChange();
        amountIn.setText(Util.representAmount(shortChange));

        startCalculating();
    }

    @Override
    public void onDestroy() {
        // Drops the payment result if it arrives after the fragment is destroyed, so neither
        // dialog is shown on a dead screen.
        Util.safetyUnsubscribe(paySubscription);
        super.onDestroy();
    }

    @Override
    protected void setButtonsEnabled(boolean isValid) {
        payNow.setEnabled(isValid);
    }

    @OnClick(R.id.pay_now)
    void payNowClicked() {
        // The latch is set before the asynchronous call starts, so a tap made while the payment is
        // in flight does nothing.
        if (!isPayPressed && validate()) {
            isPayPressed = true;
            // amountOut gives the payout sum; amountIn holds the locked short change and is passed
            // as the sum with commission.
            BigDecimal sum = Exchanger.getAmount(amountOut);
            BigDecimal sumWithCommission = Exchanger.getAmount(amountIn);
            pay(sum, sumWithCommission);
        }
    }

    private void pay(
            @NonNull final BigDecimal sum,
            @NonNull final BigDecimal sumWithCommission
    ) {
        // The order is first prepared from the service name, id and serialized fields, and is then
        // paid in flatMap. The work runs on the io scheduler, and results are delivered on the
        // main thread so the dialogs can touch views.
        paySubscription = orderService.getPrepareOrderWithServiceToPaySingle(getPayoutService().getName(), getPayoutService().getId(), serializeFields(), sum, sumWithCommission)
                .flatMap(order -> {
                    ServiceIn feeServiceIn = RetailApp.getInstance().getRepository().getBySlug(ServiceIn.class, "external");
                    // A begin-checkout analytics event is logged with source "main_screen" before
                    // payment, so it is sent even when payment then fails.
                    RetailFirebaseAnalytics.sendBeginCheckoutEvent(order, "main_screen");
                    return orderService.payOrder(order, feeServiceIn);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paidOrder -> {
                    // Completes the payment using the paid order's own sum rather than the locally
                    // computed amounts.
                    orderService.completePayment(paidOrder, paidOrder.getSumBigDecimal());
                    // The dialog is built once and reused; pay stays latched after a success, so
                    // it only ever serves this one paid order.
                    if (sendChequeDialog == null) {
                        createAndShowSendChequeViewDialog(paidOrder).show();
                    } else {
                        sendChequeDialog.show();
                    }
                }, throwable -> {
                    // Only a failure unlocks pay, so the user can try again after the error
                    // message.
                    isPayPressed = false;
                    CommonDialogBuilder.showMessageDialog(getActivity(), throwable.getLocalizedMessage());
                });
    }

    private AlertDialog createAndShowSendChequeViewDialog(Order paidOrder) {
        // Inflated without a parent, because the dialog builder attaches the view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.transfer_short_change_send_check_dialog, null);
        phoneOrEmailView = (PhoneOrEmailView) rootView.findViewById(R.id.phone_or_email_view);
        // Registers this fragment with both pickers, so their permission and pick results come
        // back through the two overrides at the end of the class.
        phoneOrEmailView.getPhoneView().activateContactPicker(this);
        phoneOrEmailView.getEmailView().activateContactPicker(this);

        phoneOrEmailView.hideSendButton();

        // Prefill the phone when the service's first field is a phone number
        if (!getPayoutService().getFields().isEmpty() && "common.service_out.field.title.phone".equals(getPayoutService().getFields().get(0).getFieldName()))
            phoneOrEmailView.getPhoneView().setPhoneNumber(getEnteredPhoneNumber());

        // The dialog cannot be cancelled, so each path leads to printing. Skip prints without an
        // address. OK runs the create callback, which prints with the entered address unless
        // validation fails.
        sendChequeDialog = new CommonDialogBuilder(getContext())
                .addCustomView("sendCheque", rootView)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.action_skip), (di, i) -> startPrintCheck(paidOrder, false))
                .setPositiveButton(getString(R.string.button_ok))
                .create((dialog, fields, errorCreator) -> startPrintCheck(paidOrder, true));

        return sendChequeDialog;
    }

    private String getEnteredPhoneNumber() {
        // Returns the value of the first serialized field, or an empty string when there are no
        // fields.
        String phone = "";
        if (!serializeFields().isEmpty()) {
            OrderShopServiceField field = serializeFields().get(0);
            phone = field.getValue();
        }
        return phone;
    }

    private void startPrintCheck(Order paidOrder, boolean withSendCheckAddress) {
        if (withSendCheckAddress) {
            // On invalid input the validator has already shown a toast. Returning leaves the user
            // in the dialog to correct the input.
            if (isEmailPhoneInputInvalid()) {
                return;
            }
            String phoneNumber = null;
            // An empty phone or email is stored as null rather than as an empty string.
            if (!phoneOrEmailView.getPhoneView().isInputEmpty()) {
                phoneNumber = phoneOrEmailView.getPhoneView().getText();
            }
            String email = null;
            if (!phoneOrEmailView.getEmailView().getText().isEmpty()) {
                email = phoneOrEmailView.getEmailView().getText();
            }
            paidOrder.setPrimaryEmail(email);
            paidOrder.setPrimaryPhone(phoneNumber);
        }
        // Printing always uses the "external" slug and the paid order's sum, the same values used
        // when paying.
        CashPayedPrintCheckActivity.start(getContext(), paidOrder, "external", paidOrder.getSumBigDecimal());
    }


    private boolean isEmailPhoneInputInvalid() {
        boolean invalid = false;
        // Tab 0 checks only the email text and any other tab checks only the phone, so the text of
        // the other tab is left null. For example, "abc" on tab 1 is checked as a phone number and
        // produces the not-phone message.
        int displayedChild = phoneOrEmailView.getTabSelectedPosition();
        String email = null;
        String phone = null;
        if (displayedChild == 0) {
            email = phoneOrEmailView.getEmailView().getText();
        } else {
            phone = phoneOrEmailView.getPhoneView().getText();
        }

        if (!PhoneAndMailValidate.isEmail(email) && !PhoneAndMailValidate.isPhoneNumber(phone)) {
            String message = "";
            // A tab position other than 0 or 1 leaves the message empty, but the input is still
            // marked invalid.
            switch (displayedChild) {
                case 0:
                    message = getString(R.string.not_email);
                    break;
                case 1:
                    message = getString(R.string.not_phone);
                    break;
            }
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            invalid = true;
        }
        return invalid;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both the phone and the email helper receive every result, each with its own code and the
        // same error text.
        if (phoneOrEmailView != null) {
            phoneOrEmailView.getPhoneView().getContactPickerHelper().permissionRequestResult(requestCode, grantResults, R.string.permission_error_read_contacts, 1);
            phoneOrEmailView.getEmailView().getContactPickerHelper().permissionRequestResult(requestCode, grantResults, R.string.permission_error_read_contacts, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gives the picked contact to both helpers: the phone view extracts a phone number and the
        // email view extracts an email.
        if (phoneOrEmailView != null) {
            phoneOrEmailView.getPhoneView().getContactPickerHelper().extractContactPhone(requestCode, resultCode, data);
            phoneOrEmailView.getEmailView().getContactPickerHelper().extractContactEmail(requestCode, resultCode, data);
        }
    }
}
