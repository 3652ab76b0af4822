/*
 * Base screen for a payout order form. It loads a PayoutService by the id in its arguments, builds
 * one input view per service field, and shows min, max and commission text. The user types the
 * amount to pay in; on IME done or focus loss, startCalculating pushes it into a PublishSubject.
 * That pipeline asks the API for the amount paid out, shows a progress dialog meanwhile, and then
 * writes the result or handles the error. Each field edit and each change of amountOut re-runs
 * validate and passes the result to the subclass's setButtonsEnabled, while a contact picker can
 * fill phone fields.
 */
package com.melmetec.app.fragments.payoutservice;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.melmetec.app.MainActivity;
import com.melmetec.app.R;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.util.FieldViews;
import com.melmetec.icore.App;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.model.orders.OrderShopServiceField;
import com.melmetec.icore.model.services.fields.Field;
import com.melmetec.icore.model.services.out.PayoutService;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.ContactPickerHelper;
import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Util;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.neovisionaries.i18n.CurrencyCode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public abstract class BaseShopServiceFragment extends BaseFragment {

    /**
     * Looked up by a numeric ISO 4217 code. RUB_CURRENCY_ID is a compile-time constant, so it is
     * inlined and may be used above its declaration. The currency symbol labels both amount
     * fields, and its numeric code formats every sum shown.
     */
    private CurrencyCode currencyCode = CurrencyCode.getByCode(RUB_CURRENCY_ID);
    /**
     * Last amount-in text sent for calculation or restored from an order; "0" means nothing
     * entered. startCalculating compares against it so an unchanged amount does not trigger
     * another request.
     */
    @NonNull
    protected String currentAmountInText = "0";
    private static final int RUB_CURRENCY_ID = 643;

    protected static final String ARGS_SERVICE_ID = "payoutService";
    private static final String PHONE_REQUIRING_FIELD_ID = "phoneRequiringFieldId";
    /**
     * Shared by the contacts permission request and the contact picker result, so both callbacks
     * filter on it.
     */
    private static final int FIELD_REQUEST_CODE = 555;
    /**
     * Filled in initTextChangesListeners and unsubscribed in onDestroyView.
     */
    private List<Subscription> textChangesSubscriptions = new ArrayList<>();
    /**
     * Id of the field whose contact pick is pending, -1 when none. It is saved in instance state
     * because the fragment may be recreated while the picker activity runs.
     */
    private int phoneRequiringFieldId = -1;
    private FieldViews fieldViews;
    @Bind(R.id.service_fields)
    protected LinearLayout serviceFieldsLayout;
    @Bind(R.id.payout_out_amount)
    protected EditText amountOut;
    @Bind(R.id.payout_in_amount)
    protected EditText amountIn;
    @Bind(R.id.payout_max_sum)
    protected TextView maxSum;
    @Bind(R.id.payout_min_sum)
    protected TextView minSum;
    @Bind(R.id.payout_commission_sum)
    protected TextView payoutCommissionSum;
    @Bind(R.id.tool_bar)
    protected Toolbar toolbar;

    /**
     * Null until onServiceConnected fires after the bind in onAttach, and null again after a
     * disconnect, so subclasses must check it before use.
     */
    protected OrderService orderService;
    private ContactPickerHelper contactPickerHelper;
    private PublishSubject<BigDecimal> calculateSumPublishSubject;

    /**
     * Set in parseServiceFromArguments and read through getPayoutService, which throws while it is
     * null.
     */
    @Nullable
    private PayoutService payoutService;
    private Subscription calculateSumSubscription;
    private ProgressDialog loadingDialog;
    private AlertDialog retryDialog;
    @Bind(R.id.currency_in)
    protected TextView currencyIn;
    @Bind(R.id.currency_out)
    protected TextView currencyOut;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PHONE_REQUIRING_FIELD_ID, phoneRequiringFieldId);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            phoneRequiringFieldId = savedInstanceState.getInt(PHONE_REQUIRING_FIELD_ID, -1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Intent intent = new Intent(getContext(), OrderService.class);
        // BIND_AUTO_CREATE creates OrderService if it is not running; the binding is released in
        // onDetach.
        getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (connection != null) {
            getContext().unbindService(connection);
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast requires the binder to be an OrderService.LocalBinder; any other binder
            // throws ClassCastException.
            orderService = ((OrderService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            orderService = null;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        contactPickerHelper = new ContactPickerHelper(this);
        // With this request code, both the permission result and the picker result come back
        // through the FIELD_REQUEST_CODE checks below.
        contactPickerHelper.setCustomRequestCode(FIELD_REQUEST_CODE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupToolbar and init touch them.
        ButterKnife.bind(this, view);

        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setupToolbar(toolbar, false);
        }

        // The subject is created and subscribed before init, because init wires listeners that
        // call startCalculating, which emits into it.
        calculateSumPublishSubject = PublishSubject.create();
        createCalculateSumObservable();
        init();
    }

    /**
     * RxTextView.textChanges emits the current text on subscribe, so button state is set at once
     * and again on every change. Empty text disables the buttons without calling validate.
     * Otherwise validate runs the full form check, which can also move focus to the first invalid
     * field.
     */
    private void initTextChangesListeners() {
        Observable<CharSequence> fieldsTextChanges;
        Subscription fieldSubscription;
        for (FieldViews.FieldView fieldView : fieldViews.getFieldViews()) {

            if (fieldView instanceof FieldViews.FieldEditTextView) {
                FieldViews.FieldEditTextView fieldEditTextView = (FieldViews.FieldEditTextView) fieldView;
                fieldsTextChanges = RxTextView.textChanges(fieldEditTextView.getEditText());
                fieldSubscription = fieldsTextChanges
                        .map(sequence -> {
                            boolean enabled = sequence.length() > 0;
                            return enabled && validate();
                        })
                        .subscribe(enabled -> setButtonsEnabled(enabled));
                textChangesSubscriptions.add(fieldSubscription);
            }
        }
        Observable<CharSequence> amountOutTextChanges = RxTextView.textChanges(amountOut);
        Subscription amountOutTextChangeSubscription = amountOutTextChanges
                .map(sequence -> {
                    boolean enabled = sequence.length() > 0;
                    return enabled && validate();
                })
                .subscribe(enabled -> setButtonsEnabled(enabled));
        textChangesSubscriptions.add(amountOutTextChangeSubscription);
    }

    /**
     * Receives the result of each validation triggered by a text change.
     */
    protected abstract void setButtonsEnabled(boolean enabled);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the calculation pipeline so a late API response cannot touch views that are gone.
        safetyUnsubscribe(calculateSumSubscription);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        for (Subscription subscription : textChangesSubscriptions) {
            safetyUnsubscribe(subscription);
        }
    }

    private void init() {
        // Order matters. The service must be loaded before fields are built from it, and
        // loadFieldsFromService creates fieldViews before initBaseViewItems subscribes listeners
        // that iterate them.
        if (parseServiceFromArguments()) {
            loadResourcesAndInitBaseViewOrFinish();
        }
    }

    /**
     * Uses non-short-circuit & so every field is validated and adds its invalid views, even after
     * one has failed. The amount range is checked only when all fields pass: with min 10 and max
     * 1000, an amountOut of 5 fails and 10 passes.
     */
    protected boolean validate() {
        List<View> invalidViews = new ArrayList<>();
        boolean result = true;
        //iterate through every field view and accumulate the validation result
        for (FieldViews.FieldView fieldEditTextView : fieldViews.getFieldViews()) {
            final boolean isValid = fieldEditTextView.validate(invalidViews);
            result = result & isValid;
        }
        if (!result) {
            // Focus the first invalid field that accepts focus
            for (View v : invalidViews) {
                if (v != null && v.requestFocus()) {
                    break;
                }
            }
        }
        if (result) {
            BigDecimal amount = Exchanger.getAmount(amountOut);
            result = validateAmountRange(amount);
        }
        return result;
    }

    /**
     * Both bounds are inclusive, so an amount equal to min or max passes.
     */
    private boolean validateAmountRange(@NonNull BigDecimal amount) {
        return amount.compareTo(getPayoutService().getMinSumBigDecimal()) >= 0
                && amount.compareTo(getPayoutService().getMaxSumBigDecimal()) <= 0;
    }

    @NonNull
    protected List<OrderShopServiceField> serializeFields() {
        List<OrderShopServiceField> orderFields = new ArrayList<>();
        for (int j = 0; j < fieldViews.size(); j++) {
            FieldViews.FieldView fieldView = fieldViews.get(j);
            final Field field = fieldView.getField();
            final String value = fieldView.getValue();
            orderFields.add(OrderShopServiceField.create(field.getId(), value));
        }
        return orderFields;
    }

    /**
     * Shows a stored order read-only. The commission is derived as sumWithCommission minus sum:
     * 110 - 100 gives 10. Fields are matched by index, so the order's field list must follow the
     * fieldViews order and have at least as many entries, or get throws IndexOutOfBoundsException.
     */
    protected void bindOrderShopServiceData(@NonNull OrderShopService orderShopService) {
        BigDecimal sum = orderShopService.getSumBigDecimal();
        BigDecimal sumWithCom = orderShopService.getSumWithCommissionBigDecimal();
        BigDecimal commission = sumWithCom.subtract(sum);
        payoutCommissionSum.setText(createCommissionSumText(commission));
        amountIn.setText(orderShopService.getSumWithCommission());
        amountOut.setText(orderShopService.getSum());
        // Recording the shown amount keeps startCalculating from requesting it again.
        currentAmountInText = amountIn.getText().toString();
        amountIn.setHint(currentAmountInText);
        for (int p = 0; p < fieldViews.size(); p++) {
            FieldViews.FieldView fieldView = fieldViews.get(p);
            OrderShopServiceField orderShopServiceField = orderShopService.getFields().get(p);
            fieldView.setValue(orderShopServiceField.getValue());
            fieldView.disable();
        }
    }

    private void initBaseViewItems() {
        minSum.setText(createMinSumText());
        maxSum.setText(createMaxSumText());
        clearAmountFields();
        amountIn.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountOut.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Returning false lets the default handling of the IME action still run.
        amountIn.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                startCalculating();
            }
            return false;
        });

        // Leaving the field also triggers a calculation, so pressing done is not required.
        amountIn.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                startCalculating();
            }
        });
        currencyOut.setText(currencyCode.getCurrency().getSymbol());
        currencyIn.setText(currencyCode.getCurrency().getSymbol());
        initTextChangesListeners();
    }

    /**
     * Sends a request only when the text is non-empty and differs from the last sent value. With
     * currentAmountInText at "0", typing "50" emits 50, and leaving again with "50" emits nothing.
     * If the field was emptied after an amount was entered, the last amount is put back and the
     * cursor moved to its end, instead of treating empty as zero.
     */
    protected void startCalculating() {
        if (!amountIn.getText().toString().isEmpty() && !currentAmountInText.equals(amountIn.getText().toString())) {
            currentAmountInText = amountIn.getText().toString();
            amountIn.setHint(currentAmountInText);
            calculateSumPublishSubject.onNext(Exchanger.getAmount(currentAmountInText));
        }
        if (amountIn.getText().toString().isEmpty() && !"0".equals(currentAmountInText)) {
            amountIn.setText(currentAmountInText);
            amountIn.setSelection(amountIn.length());
        }
    }

    private void createCalculateSumObservable() {
        loadingDialog = CommonDialogBuilder.showProgressDialog(getActivity(), getString(R.string.payout_service_calculating_sum));
        loadingDialog.dismiss();
        // Each amount starts an API call. switchMap drops a pending call when a newer amount
        // arrives, so only the latest result reaches the UI. Each call first emits a loading
        // state, then a data state carrying both the result and the amount sent, or an error state
        // in place of terminating the stream. observeOn(io) makes the call start off the main
        // thread; results return on the main thread, and distinctUntilChanged drops a state equal
        // to the previous one.
        calculateSumSubscription = calculateSumPublishSubject
                .observeOn(Schedulers.io())
                .switchMap(amountIn -> getCalculatePayoutBackObservable(amountIn)
                        .map(calculatedSum -> CalculateState.fromData(calculatedSum, amountIn))
                        .onErrorReturn(error -> CalculateState.fromThrowable(error))
                        .startWith(CalculateState.<BigDecimal>loading()))
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(calculateState -> {
                    // The loading state shows the dialog; a data or error state hides it.
                    if (calculateState.isLoading()) {
                        loadingDialog.show();
                    } else {
                        loadingDialog.dismiss();
                    }
                    handleCalculatedSum(calculateState);
                    if (calculateState.getError() != null) {
                        // Network failures get a retry dialog; every other error shows a toast and
                        // resets the amounts.
                        if (calculateState.getError() instanceof RetrofitError && ((RetrofitError) calculateState.getError()).getKind().equals(RetrofitError.Kind.NETWORK)) {
                            String errorMessage = App.getInstance().getErrorHandler().handleError(calculateState.getError());
                            showRetryDialog(errorMessage);
                        } else {
                            App.getInstance().getErrorHandler().toastError(calculateState.getError());
                            clearAmountFields();
                        }
                    }
                });
    }

    /**
     * The dialog is built on the first call and reused afterwards. Retry re-sends the amount in
     * currentAmountInText, and cancel clears the amounts. It is not cancelable, so the user must
     * pick one of the two.
     */
    private void showRetryDialog(@NonNull String errorMessage) {
        if (retryDialog == null) {
            retryDialog = CommonDialogBuilder.createPositiveNegativeDialog(
                            getActivity(),
                            errorMessage,
                            getString(R.string.btn_retry),
                            getString(R.string.action_cancel),
                            null,
                            () -> calculateSumPublishSubject.onNext(Exchanger.getAmount(currentAmountInText)),
                            () -> clearAmountFields()
                    );
            retryDialog.setCancelable(false);
        }
            retryDialog.show();
    }

    /**
     * Resets both amounts to empty with "0" hints and a zero commission. Because
     * currentAmountInText returns to "0", the next non-empty entry is always sent.
     */
    final void clearAmountFields() {
        currentAmountInText = "0";
        amountIn.setText("");
        amountOut.setText("");
        amountIn.setHint(currentAmountInText);
        amountOut.setHint(currentAmountInText);
        payoutCommissionSum.setText(createCommissionSumText(BigDecimal.ZERO));
    }

    /**
     * Only a data state carries a sum; loading and error states change nothing here. The
     * commission is amount in minus amount out: 105 in and 100 out give 5. If the result is out of
     * range, a toast names the bound that was crossed, skipped when there is no context, and the
     * amounts are cleared.
     */
    private void handleCalculatedSum(@NonNull CalculateState calculateState) {
        if (calculateState.getCalculatedSum() != null) {
            BigDecimal calculatedSum = calculateState.getCalculatedSum();
            BigDecimal commission = calculateState.getAmountIn().subtract(calculatedSum);
            if (validateAmountRange(calculatedSum)) {
                amountOut.setText(Util.representAmount(calculatedSum));
                payoutCommissionSum.setText(createCommissionSumText(commission));
            } else {
                BigDecimal min = getPayoutService().getMinSumBigDecimal();
                BigDecimal max = getPayoutService().getMaxSumBigDecimal();
                Context context = getContext();
                if (context != null) {
                    if (calculatedSum.compareTo(min) < 0) {
                        Toast.makeText(context, context.getString(R.string.service_amount_validation_warning_min, min, max), Toast.LENGTH_SHORT).show();
                    } else if (calculatedSum.compareTo(max) > 0) {
                        Toast.makeText(context, context.getString(R.string.service_amount_validation_warning_max, min, max), Toast.LENGTH_SHORT).show();
                    }
                }
                clearAmountFields();
            }
        }
    }

    @NonNull
    private Observable<BigDecimal> getCalculatePayoutBackObservable(@NonNull BigDecimal amountIn) {
        // getPayoutService throws if no service was loaded; the channel id comes from app
        // settings.
        final long serviceId = getPayoutService().getId();
        final long channelId = App.getInstance().getSettings().getChannelId();
        // The response passes through doubleValue, so the BigDecimal carries a double's precision
        // rather than an exact decimal.
        return App.getInstance().getApiClient()
                .calculatePayoutBack(serviceId, channelId, amountIn)
                .map(res -> BigDecimal.valueOf(res.doubleValue()));
    }

    @NonNull
    private String createCommissionSumText(@NonNull BigDecimal commission) {
        return getString(R.string.payout_commission_sum, Util.representAmount(commission, currencyCode.getNumeric()));
    }

    @NonNull
    private String createMinSumText() {
        return getString(R.string.payout_min_sum, Util.representAmount(getPayoutService().getMinSumBigDecimal(), currencyCode.getNumeric()));
    }

    @NonNull
    private String createMaxSumText() {
        return getString(R.string.payout_max_sum, Util.representAmount(getPayoutService().getMaxSumBigDecimal(), currencyCode.getNumeric()));
    }

    private void loadResourcesAndInitBaseViewOrFinish() {
        loadFieldsFromService();
        initBaseViewItems();
    }

    /**
     * Looks the service up by the id argument, using -1 when it is absent. If the repository
     * returns null, getPayoutService throws IllegalStateException right here.
     * initMinMaxSumBigDecimal is called before any min or max getter is used by the labels or
     * validation.
     */
    private boolean parseServiceFromArguments() {
        long id = getArguments().getLong(ARGS_SERVICE_ID, -1);
        payoutService = App.getInstance().getRepository().getById(PayoutService.class, id);
        getPayoutService().initMinMaxSumBigDecimal();
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setTitle(App.getInstance().getRepository().getLocalizableString(getPayoutService().getName()));
        }
        return true;
    }

    private void loadFieldsFromService() {
        fieldViews = new FieldViews(getContext(), serviceFieldsLayout);
        // Remembers which field asked for a phone and opens the contact picker; the chosen number
        // arrives later in onActivityResult.
        fieldViews.setOnPhoneRequestListener(fieldView -> {
            phoneRequiringFieldId = fieldView.getField().getId();
            contactPickerHelper.requestPickContact(1);
        });

        updateFields(getPayoutService().getFields());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only permission results for the contact picker are forwarded to the helper.
        if (requestCode == FIELD_REQUEST_CODE) {
            contactPickerHelper.permissionRequestResult(requestCode, grantResults,
                    R.string.permission_error_read_contacts,
                    1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FIELD_REQUEST_CODE) {
            // The extracted phone goes to the field recorded in phoneRequiringFieldId.
            String phone = contactPickerHelper.extractContactPhone(requestCode, resultCode, data);
            setPhone(phone);
        }
    }

    /**
     * A null phone leaves every field unchanged. Otherwise the number is reduced to digits, so
     * "12-34 56" becomes "123456", and written to each view whose field id matches.
     */
    private void setPhone(@Nullable String phone) {
        if (phone != null) {
            phone = PhoneNumberUtil.normalizeDigitsOnly(phone);
            for (FieldViews.FieldView fieldView : fieldViews.getFieldViews()) {
                if (fieldView.getField().getId() == phoneRequiringFieldId) {
                    fieldView.setValue(phone);
                }
            }
        }
    }

    /**
     * Reconciles the views with the service's field list by id. Views whose id is absent are
     * removed, then fields without a view are added in list order. On the first call there are no
     * views yet, so every field is added.
     */
    private void updateFields(@NonNull List<Field> fields) {
        List<FieldViews.FieldView> fieldViews = this.fieldViews.getFieldViews();
        // Find all field views that were deleted
        Set<Integer> ids = new HashSet<>();
        // toBlocking().first() collects the ids synchronously into a single list.
        ids.addAll(Observable.from(fields).map(field -> field.getId()).toList().toBlocking().first());

        for (int i = 0; i < fieldViews.size(); i++) {
            FieldViews.FieldView fieldView = fieldViews.get(i);
            Integer currentId = fieldView.getField().getId();
            if (!ids.contains(currentId)) {
                this.fieldViews.removeAt(i);
            }
        }

        // Find all fields that were added
        Set<Integer> fieldViewIds = new HashSet<>();
        // Ids that already have a view; a field with one of these ids gets no new view.
        fieldViewIds.addAll(Observable.from(fieldViews)
                .map(fieldView -> fieldView.getField().getId())
                .toList()
                .toBlocking()
                .first());

        for (Field field : fields) {
            if (!fieldViewIds.contains(field.getId())) {
                this.fieldViews.addField(field);
            }
        }
    }

    @NonNull
    protected PayoutService getPayoutService() {
        if (payoutService == null) {
            throw new IllegalStateException("PayoutService not found");
        }
        return payoutService;
    }
}
