/*
 * Collects one extra input value needed to start an incoming payment for an order, then hands it
 * to PaymentInProcessingPresenter. The order, the ServiceIn and the PayinField arrive as JSON
 * extras. onCreate decodes them, shows the sum to pay and the service title, and picks either a
 * plain text field or a PhoneOrEmailView based on the service slug. Separately, onStart binds
 * OrderService, and once it is connected, payOrder runs and its returned order replaces the stored
 * one. On Next, the input is checked for emptiness and, for phone/email, for format, before its
 * value goes out paired with the field name.
 */
package com.melmetec.app;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melmetec.app.presenters.PaymentInProcessingPresenter;
import com.melmetec.app.services.OrderService;
import com.melmetec.icore.App;
import com.melmetec.icore.PhoneAndMailValidate;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.PhoneOrEmailView;

import net.garvetra.sdk.model.PayinField;
import net.garvetra.sdk.model.PayinService;

public class PayWithInputActivity extends PaymentInProcessingActivity  {


    /**
     * The order is encoded and decoded with ApiClient's Gson builder, while the service and field
     * use a plain Gson, so each extra must be read with the same kind of Gson that wrote it.
     */
    private static final String KEY_SERVICE_IN_JSON = "SERVICE_IN_JSON";
    private static final String KEY_ORDER = "order";
    private static final String KEY_FIELD_JSON = "FIELD_JSON";
    private static final String KEY_ORDER_PAID = "ORDER_PAID";



    @Bind(R.id.toolbar)
    protected Toolbar toolbar;

    @Bind(R.id.text_view_total)
    protected TextView textViewTotal;

    @Bind(R.id.edit_text_input)
    protected EditText editTextInput;

    @Bind(R.id.text_input_layout)
    protected TextInputLayout textInputLayout;

    @Bind(R.id.phone_or_email_view)
    protected PhoneOrEmailView phoneOrEmailView;

    protected Order order;
    protected ServiceIn serviceIn;

    /**
     * The PayinField's name, used as the key of the pair sent with the payment; it stays null when
     * no field extra was supplied.
     */
    private String fieldName;

    public static void start(Context context, ServiceIn serviceIn, PayinField field, Order order) {
        if (!(context instanceof  PayWithInputActivity)) {
            Intent intent = new Intent(context, PayWithInputActivity.class);
            Gson gson = new Gson();
            intent.putExtra(KEY_SERVICE_IN_JSON, gson.toJson(serviceIn));
            intent.putExtra(KEY_FIELD_JSON, gson.toJson(field));
            intent.putExtra(KEY_ORDER, ApiClient.getGsonBuilder().create().toJson(order));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }



    private OrderService orderService;

    private boolean orderPaid;

    /**
     * orderService is non-null only between a connect and a disconnect callback.
     */
    private ServiceConnection orderServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OrderService.LocalBinder binder = (OrderService.LocalBinder) service;
            orderService = binder.getService();
            onOrderServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            orderService = null;
        }
    };

    /**
     * Runs whenever the binding made in onStart connects, and starts the payment unless it already
     * succeeded. The progress dialog is dismissed on both paths, and on failure the error is
     * toasted and the screen closes.
     */
    private void onOrderServiceConnected() {
        if (orderPaid) {
            return;
        }
        final ProgressDialog progressDialog = CommonDialogBuilder.showProgressDialog(this, getString(R.string.pay_starting));
        orderService.payOrder(order, serviceIn).subscribe(order -> {
            progressDialog.dismiss();
            orderPaid = true;
            // Later createPaymentIn calls use this returned order, not the one decoded from the
            // intent.
            this.order = order;
        }, throwable -> {
            progressDialog.dismiss();
            App.getInstance().getErrorHandler().toastError(throwable);
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, OrderService.class);
        // BIND_AUTO_CREATE starts OrderService if needed. Every bind here is matched by the
        // unbindService in onStop.
        bindService(intent, orderServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(orderServiceConnection);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_ORDER_PAID, orderPaid);
        if (order != null) {
            outState.putString(KEY_ORDER, ApiClient.getGsonBuilder().create().toJson(order));
        }
    }

    private PaymentInProcessingPresenter paymentInProcessingPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_with_input);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        orderPaid = savedInstanceState != null && savedInstanceState.getBoolean(KEY_ORDER_PAID);
        String orderJson = savedInstanceState != null
                ? savedInstanceState.getString(KEY_ORDER, getIntent().getStringExtra(KEY_ORDER))
                : getIntent().getStringExtra(KEY_ORDER);
        if (orderJson != null) {
            order = ApiClient.getGsonBuilder().create().fromJson(orderJson, Order.class);
            // Shows the order's sum to pay formatted for its currency id.
            textViewTotal.setText(Util.representAmount(order.getSumToPay(), order.getCurrencyId()));
        }else {
            logger.error("Didn't set required parameters for activity: " + KEY_ORDER);
            finish();
        }

        String serviceInJson = getIntent().getStringExtra(PayWithInputActivity.KEY_SERVICE_IN_JSON);
        if (serviceInJson != null) {
            Gson gson = new Gson();
            serviceIn = gson.fromJson(serviceInJson, ServiceIn.class);
            // The converted PayinService is used only to supply the toolbar title.
            PayinService service = ServiceIn.convertFrom(serviceIn);

            String fieldJson = getIntent().getStringExtra(KEY_FIELD_JSON);
            PayinField field = null;
            if (fieldJson != null) {
                field = gson.fromJson(fieldJson, PayinField.class);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(service.getTitle());
            }

            // Without a field extra, neither input is configured and fieldName stays null.
            if (field != null) {
                init(field);
            }
        }else {
            Toast.makeText(this, "ServiceIn null", Toast.LENGTH_LONG).show();
            logger.error("ServiceIn null");
            finish();
        }

        // Created on every path through onCreate, including the ones that called finish.
        paymentInProcessingPresenter = new PaymentInProcessingPresenter(this, this);
    }

    private void init(@NonNull PayinField field) {
        fieldName = field.getName();
        // The choice depends only on the service slug, not on the field, so the field's keyboard
        // and placeholder are ignored in phone/email mode.
        if (isUsingPhoneOrEmailView()) {
            initPhoneOrEmailView();
        }else {
            initTextInput(field);
        }
    }

    private void initTextInput(@NonNull PayinField field) {
        phoneOrEmailView.setVisibility(View.GONE);
        textInputLayout.setVisibility(View.VISIBLE);

        editTextInput.setText("");
        editTextInput.setSingleLine();
        // A keyboard of "phone" or "number" selects that input class and shows the placeholder as
        // a hint. Any other value, including null, gives plain text with no hint.
        if (field.getKeyboard() != null && field.getKeyboard().equals("phone")) {
            editTextInput.setInputType( InputType.TYPE_CLASS_PHONE);
            editTextInput.setHint(field.getPlaceholder());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // restartInput makes an already open soft keyboard pick up the new input type.
            imm.restartInput(editTextInput);
        }else if (field.getKeyboard() != null && field.getKeyboard().equals("number")) {
            editTextInput.setInputType( InputType.TYPE_CLASS_NUMBER);
            editTextInput.setHint(field.getPlaceholder());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.restartInput(editTextInput);
        }else {
            editTextInput.setInputType( InputType.TYPE_CLASS_TEXT);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.restartInput(editTextInput);
        }
    }

    private boolean isUsingPhoneOrEmailView() {
        // Phone/email mode applies only to the slugs "i_bonus" and "payin_payout". Comparing from
        // the literal side tolerates a null slug.
        return serviceIn != null && ("i_bonus".equals(serviceIn.getSlug()) || "payin_payout".equals(serviceIn.getSlug()));
    }

    private void initPhoneOrEmailView() {
        phoneOrEmailView.setVisibility(View.VISIBLE);
        textInputLayout.setVisibility(View.GONE);

        // The view's own send button and title are hidden because the Next button drives
        // submission here. The contact pickers are bound to this activity, so their results arrive
        // in onActivityResult and onRequestPermissionsResult.
        phoneOrEmailView.hideSendButton();
        phoneOrEmailView.hideSendTitle();
        phoneOrEmailView.getPhoneView().activateContactPicker(this);
        phoneOrEmailView.getEmailView().activateContactPicker(this);
    }


    @OnClick(R.id.next)
    protected void nextClicked() {
        // Empty input only highlights the error. Otherwise the value is validated (phone/email) or
        // sent as typed (text field).
        if (isInputEmpty()) {
            highLightInput();
        }else {
            if (isUsingPhoneOrEmailView()) {
                createPaymentInWithPhoneOrEmailInput();
            }else {
                createPaymentIn(editTextInput.getText().toString());
            }
        }
    }

    private void createPaymentIn(@NonNull String value) {
        // For example, a field named "account" with input "12345" sends the pair ("account",
        // "12345").
        Pair<String, String> additionalValue = new Pair<>(fieldName, value);
        paymentInProcessingPresenter.createPaymentIn(serviceIn, order, additionalValue);
    }

    private void createPaymentInWithPhoneOrEmailInput() {
        int tabSelectedPosition = phoneOrEmailView.getTabSelectedPosition();
        // Tab 0 is email and tab 1 is phone. Any other position sends nothing and shows no
        // message.
        switch (tabSelectedPosition) {
            case 0:
                String email = phoneOrEmailView.getEmailView().getText();
                if (PhoneAndMailValidate.isEmail(email)) {
                    createPaymentIn(email);
                } else {
                    // showError
                    showMessage(getString(R.string.not_email));
                }
                break;
            case 1:
                // Separators are removed before validating, so "+1 (555) 010-0000" is checked and
                // sent as "+15550100000".
                String number = PhoneNumberUtils.stripSeparators(phoneOrEmailView.getPhoneView().getText());
                if (PhoneAndMailValidate.isPhoneNumber(number) ) {
                    createPaymentIn(number);
                } else {
                    // showError
                    showMessage(getString(R.string.not_phone));
                }

                break;
        }
    }

    private void highLightInput() {
        // The phone/email view has no error slot of its own, so a toast is used there, while the
        // text field shows the error on its TextInputLayout.
        if (isUsingPhoneOrEmailView()) {
            Toast.makeText(this, R.string.error_not_empty_field, Toast.LENGTH_SHORT).show();
        }else {
            textInputLayout.setError(getString(R.string.error_not_empty_field));
        }
    }

    private boolean isInputEmpty() {
        // In phone/email mode, only the currently selected tab's input is tested.
        return isUsingPhoneOrEmailView() ? phoneOrEmailView.isSelectedInputEmpty() : editTextInput.getText().toString().isEmpty();
    }


    @OnClick(R.id.cancel)
    protected void cancelClicked() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 and 2 are the contact picker request codes for phone and email
        phoneOrEmailView.getPhoneView().getContactPickerHelper().permissionRequestResult(requestCode, grantResults, R.string.permission_error_read_contacts, 1);
        phoneOrEmailView.getEmailView().getContactPickerHelper().permissionRequestResult(requestCode, grantResults, R.string.permission_error_read_contacts, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to both helpers, phone first then email, with the
        // request code passed along for them to match.
        phoneOrEmailView.getPhoneView().getContactPickerHelper().extractContactPhone(requestCode, resultCode, data);
        phoneOrEmailView.getEmailView().getContactPickerHelper().extractContactEmail(requestCode, resultCode, data);
    }
}
