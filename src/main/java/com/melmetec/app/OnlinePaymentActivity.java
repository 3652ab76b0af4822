/*
 * Shows one online payment-in while it is processed. start packs the service, order and payment
 * ids into the intent as JSON, init decodes them, and each onStart loads the payment detail, fills
 * the screen and polls the status every five seconds. Each polled status id is routed to a
 * waiting, success or error display: success completes the order and opens the check screen, while
 * error stops polling and enables retry. Retry either reloads the detail or, after a payment
 * error, pays the order again and waits for onPaymentInIdsCreated. The user can also send the
 * how-to-pay text by email or phone.
 */
package com.melmetec.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melmetec.app.presenters.PaymentInProcessingPresenter;
import com.melmetec.icore.App;
import com.melmetec.icore.PhoneAndMailValidate;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.PaymentInIds;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.payments.PaymentInDetail;
import com.melmetec.icore.model.pipo.PipoLabels;
import com.melmetec.icore.model.pipo.PipoResponse;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.StatusRepresentationHelper;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.PhoneOrEmailView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlinePaymentActivity extends PaymentActivity implements PaymentInProcessingPresenter.PaymentInProcessingListener {

    /**
     * Intent extra keys shared by start and init. The three JSON extras are required by init; the
     * field name and input are optional.
     */
    private static final String EXTRA_SERVICE_IN_JSON = "SERVICE_IN_JSON";
    private static final String EXTRA_ORDER = "order";
    private static final String EXTRA_PAYMENT_IN_IDS = "paymentInIds";
    private static final String EXTRA_INPUT = "input";
    private static final String EXTRA_FIELD_NAME = "field_name";

    @Bind(R.id.tool_bar)
    protected Toolbar toolbar;
    @Bind(R.id.phoneOrEmailView)
    protected PhoneOrEmailView phoneOrEmailView;
    @Bind(R.id.statusIcon)
    protected ImageView statusIcon;
    @Bind(R.id.progressBar)
    protected ProgressBar progressBar;
    @Bind(R.id.status)
    protected TextView status;
    @Bind(R.id.infoViewStatusIcon)
    protected ImageView infoViewStatusIcon;
    @Bind(R.id.infoViewStatus)
    protected TextView infoViewStatus;
    @Bind(R.id.accountNumber)
    protected TextView accountNumber;
    @Bind(R.id.sum)
    protected TextView sum;
    @Bind(R.id.howToPay)
    protected TextView howToPay;
    @Bind(R.id.dividerHowToPay)
    protected View dividerHowToPay;
    @Bind(R.id.retry)
    protected Button retry;

    private ServiceIn serviceIn;
    private PaymentInIds paymentInIds;
    private PaymentInDetail paymentInDetail;
    private Order order;
    /**
     * The current status-polling subscriber. Each startUpdatingStatus replaces it and
     * stopUpdatingStatus cancels it.
     */
    private Subscriber<PaymentInDetail.PaymentInStatus> subscriber;
    /**
     * The one-shot detail request. It is cancelled before each new request and in onDestroy.
     */
    private Subscription detailSubscription;
    /**
     * Set to true only when a polled status falls into an error group, and set back to false by
     * request failures. It decides whether retryClicked pays again or just reloads.
     */
    private boolean isPaymentError = false;
    /**
     * Built by bindPaymentDetails. It stays null until a detail has loaded, and sendInstruction
     * checks for that.
     */
    private String howToPayInstruction;
    /**
     * The optional field-name/value pair from start, kept so a repeat payment can pass it on to
     * the presenter. Both halves are null when start got no pair.
     */
    private Pair<String, String> input;
    private StatusRepresentationHelper statusRepresentationHelper = new StatusRepresentationHelper();

    public static void start(Context from, ServiceIn serviceIn, Order order, PaymentInIds paymentInIds,
                             @Nullable Pair<String, String> additionalValue) {
        Intent i = new Intent(from, OnlinePaymentActivity.class);

        // serviceIn is written with a plain Gson, while order and ids use ApiClient's builder.
        // init reads each one back with the same kind of instance, so both sides must change
        // together.
        String serviceInString = new Gson().toJson(serviceIn);
        i.putExtra(EXTRA_SERVICE_IN_JSON, serviceInString);
        i.putExtra(EXTRA_ORDER, ApiClient.getGsonBuilder().create().toJson(order));
        i.putExtra(EXTRA_PAYMENT_IN_IDS, ApiClient.getGsonBuilder().create().toJson(paymentInIds));
        if (additionalValue != null) {
            i.putExtra(EXTRA_FIELD_NAME, additionalValue.first);
            i.putExtra(EXTRA_INPUT, additionalValue.second);
        }

        // NEW_TASK lets the caller be any Context, not only an Activity. CLEAR_TOP finishes any
        // activities above an existing instance of this screen in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        // Binding must follow setContentView because every bound view is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setHomeButtonEnabled(false);
        }

        phoneOrEmailView.setSendTitle(getString(R.string.online_payment_send_instruction_title));
        phoneOrEmailView.setSendButtonText(getString(R.string.online_payment_send_button_text));
        // Sending stays disabled until bindPaymentDetails has built the instruction text.
        phoneOrEmailView.setSendButtonEnabled(false);

        init();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning to the screen fetches the detail again and restarts
        // polling. paymentInIds is set by init, which onCreate calls before this.
        loadPaymentInDetail(paymentInIds);
    }

    private void loadPaymentInDetail(@NonNull final PaymentInIds paymentInIds) {
        logger.debug("loadPaymentInDetail");
        final Long paymentInId = paymentInIds.getPaymentInId();

        // Cancels a detail request still in flight, so a retry or restart does not bind two
        // results.
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }
        detailSubscription = App.getInstance().getApiClient().getPaymentInDetail(paymentInId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaymentInDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleNonPaymentError(e);
                    }

                    @Override
                    public void onNext(PaymentInDetail paymentInDetail) {
                        // Details are bound before polling starts, because completePayment and the
                        // instruction text read the paymentInDetail field set there.
                        bindPaymentDetails(paymentInDetail, paymentInIds);
                        startUpdatingStatus(paymentInId);
                    }
                });
    }

    private void handleNonPaymentError(Throwable e) {
        // A request failure is not a payment failure. Clearing the flag makes the next retry
        // reload the detail instead of paying again.
        isPaymentError = false;
        handleError(e);
        setErrorStatus(e.getLocalizedMessage());
    }

    private void startUpdatingStatus(Long paymentInId) {
        // Any previous poller is cancelled first, so at most one status loop runs at a time.
        stopUpdatingStatus();
        subscriber = new Subscriber<PaymentInDetail.PaymentInStatus>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleNonPaymentError(e);
            }

            @Override
            public void onNext(PaymentInDetail.PaymentInStatus paymentInStatus) {
                updatePaymentInStatus(paymentInStatus);
            }
        };

        // interval emits first after five seconds and then every five seconds on the io scheduler,
        // and each tick becomes a status request. Polling ends when a success or error status, a
        // failed request or onDestroy unsubscribes the subscriber.
        Observable.interval(5, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Long aLong) -> App.getInstance().getApiClient().getPaymentInStatus(paymentInId))
                .subscribe(subscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopUpdatingStatus();
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }
    }

    private void updatePaymentInStatus(@NonNull PaymentInDetail.PaymentInStatus paymentInStatus) {
        final String msg = statusRepresentationHelper.representPaymentStatus(paymentInStatus.getId());

        // Status ids fall into three groups. Waiting keeps polling, success stops it and completes
        // the order, and the error group stops it after marking the order failed. For example, id
        // 11 only updates the waiting text, while id 4 ends in completePayment.
        switch (paymentInStatus.getId()) {
            case 0:
            case 10:
            case 11:
            case 13:
            case 14:
                setWaitingStatus(msg);
                break;

            case 1:
            case 4:
                setSuccessStatus(msg);
                completePayment();
                break;

            case 2:
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 12:
                isPaymentError = true;
                setPaymentError();
                setErrorStatus(msg);
                break;

            // Any id not listed above takes the same path as the error group, so an unknown status
            // id stops polling and enables retry.
            default:
                isPaymentError = true;
                setPaymentError();
                setErrorStatus(msg);
                break;
        }
    }

    private void completePayment() {
        // Marks the order paid, then opens the check screen. paymentInDetail is non-null here
        // because polling starts only after bindPaymentDetails.
        orderService.completePayment(order);
        OnlinePaymentPrintCheckActivity.start(this, paymentInDetail, order, serviceIn.getSlug());
    }

    private void setPaymentError() {
        // Runs off the main thread and is not awaited. The result is ignored and a failure is only
        // logged, so the error shown on screen does not depend on it.
        orderService.paymentError(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paidOrder -> {

                        },
                        throwable -> logger.error("Failed to change payment status", throwable));
    }

    private void setErrorStatus(@NonNull String msg) {
        infoViewStatusIcon.setImageResource(R.drawable.ic_info_view_payment_error);
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stepper_view_content_error));
        statusIcon.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_error));
        progressBar.setVisibility(View.GONE);
        status.setText(msg);
        // Polling ends here on every error path, including failed requests, so retry is the user's
        // way to continue. The send button is disabled at the same time.
        stopUpdatingStatus();
        retry.setEnabled(true);
        phoneOrEmailView.setSendButtonEnabled(false);
    }

    private void setSuccessStatus(@NonNull String msg) {
        infoViewStatusIcon.setImageResource(R.drawable.ic_info_view_payment_success);
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stepper_view_content_success));
        statusIcon.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_success));
        progressBar.setVisibility(View.GONE);
        status.setText(msg);
        // Unlike setErrorStatus, this leaves retry and the send button as they are.
        stopUpdatingStatus();
    }

    private void setWaitingStatus(@NonNull String msg) {
        infoViewStatusIcon.setImageResource(R.drawable.ic_info_view_payment_waiting);
        // Waiting swaps the status icon for the spinner and leaves polling running.
        statusIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        status.setText(msg);
    }

    private void stopUpdatingStatus() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    private void bindPaymentDetails(PaymentInDetail paymentInDetail, PaymentInIds paymentInIds) {
        this.paymentInDetail = paymentInDetail;
        // The field assignment above must come first, because getHowToPayText reads
        // paymentInDetail.
        howToPayInstruction = getHowToPayText(paymentInIds);
        howToPay.setText(howToPayInstruction);
        howToPay.setVisibility(View.VISIBLE);
        dividerHowToPay.setVisibility(View.VISIBLE);
        sum.setText(Util.representAmount(paymentInDetail.getSumBigDecimal(), paymentInDetail.getIdCurrency()));
        // Both ids are zero-padded to six digits and joined with a dash. For example, innerIdUser
        // 42 and innerId 7 give 000042-000007. getHowToPayText rebuilds the same format.
        String paymentId = String.format(Locale.getDefault(), "%06d-%06d",
                paymentInDetail.getInnerIdUser(), paymentInDetail.getInnerId());
        Operation ongoingOperation = order.getOngoingOperation();
        // Without an ongoing operation only a message is shown, and the rest of the screen is
        // still filled in.
        if (ongoingOperation != null) {
            ongoingOperation.setPaymentInId(paymentId);
        } else {
            App.getInstance().showMessage(R.string.error_operation_null);
        }
        accountNumber.setText(paymentId);
        infoViewStatus.setText(String.format("Счет %s Сформирован", paymentId));
        phoneOrEmailView.setSendButtonEnabled(true);
    }

    private void bindInputForSendingInstruction(@NonNull Pair<String, String> input) {
        // Phone is checked before email. A phone value selects tab 1 and an email selects tab 0,
        // matching the tab handling in sendInstruction. A value that is neither leaves the view
        // unchanged.
        if (PhoneAndMailValidate.isPhoneNumber(input.second)) {
            phoneOrEmailView.getPhoneView().setPhoneNumber(input.second);
            phoneOrEmailView.selectTabAt(1);
        } else if (PhoneAndMailValidate.isEmail(input.second)) {
            phoneOrEmailView.getEmailView().setEmail(input.second);
            phoneOrEmailView.selectTabAt(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result goes to both contact pickers, each with its own final argument, so whichever
        // one asked for contact access can react.
        phoneOrEmailView.getPhoneView().getContactPickerHelper()
                .permissionRequestResult(requestCode, grantResults,
                        R.string.permission_error_read_contacts, 1);
        phoneOrEmailView.getEmailView().getContactPickerHelper()
                .permissionRequestResult(requestCode, grantResults,
                        R.string.permission_error_read_contacts, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both helpers receive every activity result: the phone helper extracts a phone from the
        // picked contact and the email helper an email.
        phoneOrEmailView.getPhoneView().getContactPickerHelper()
                .extractContactPhone(requestCode, resultCode, data);
        phoneOrEmailView.getEmailView().getContactPickerHelper()
                .extractContactEmail(requestCode, resultCode, data);
    }

    protected String getHowToPayText(PaymentInIds paymentInIds) {
        StringBuilder howToPay = new StringBuilder();
        // Without pipo input or labels the text stays empty, but the payer info below is still
        // updated.
        if (paymentInIds.getPipoProcessInput() != null && paymentInIds.getPipoProcessInput().getLabels() != null) {
            PipoLabels labels = paymentInIds.getPipoProcessInput().getLabels();
            Repository repository = App.getInstance().getRepository();

            // The text is the main line, then dash-prefixed lines for the bill number, the phone
            // (only when both the phone and its label exist) and the sum. Each label is localized
            // through the repository.
            howToPay.append(repository.getLocalizableString(labels.getMainText()));
            howToPay.append('\n');

            howToPay.append("- ");
            howToPay.append(repository.getLocalizableString(labels.getBillNumber()));
            howToPay.append(": ");
            String paymentId = String.format(Locale.getDefault(), "%06d-%06d", paymentInDetail.getInnerIdUser(), paymentInDetail.getInnerId());
            howToPay.append(paymentId);
            howToPay.append(";\n");
            String phone = paymentInIds.getPipoProcessInput().getPhone();
            String yourPhone = labels.getYourPhone();
            if (phone != null && yourPhone != null) {
                howToPay.append("- ");
                howToPay.append(repository.getLocalizableString(yourPhone));
                howToPay.append(": ");
                howToPay.append(phone);
                howToPay.append(";\n");
            }
            howToPay.append("- ");
            howToPay.append(repository.getLocalizableString(labels.getSumToPay()));
            howToPay.append(": ");
            howToPay.append(Util.representAmount(paymentInDetail.getSumBigDecimal(), paymentInDetail.getIdCurrency()));
            howToPay.append(".");
        }

        //Update pipo payment response
        PipoResponse pipoResponse = new PipoResponse();
        // Runs on every call, with or without labels, and gives the order the contact and the same
        // dashed account number shown on screen.
        pipoResponse.setPayersIdentifier(paymentInDetail.getToContact());
        pipoResponse.setAccountNumber(String.format(Locale.getDefault(), "%06d-%06d", paymentInDetail.getInnerIdUser(), paymentInDetail.getInnerId()));
        orderService.updatePipoPayerInfo(order, pipoResponse);

        return howToPay.toString();
    }

    private void init() {
        phoneOrEmailView.getPhoneView().activateContactPicker(this);
        phoneOrEmailView.getEmailView().activateContactPicker(this);
        // The send button is wired here in code because it belongs to the custom view rather than
        // to a bound id.
        phoneOrEmailView.getSendButton().setOnClickListener(v -> sendInstruction());
        progressBar.setVisibility(View.VISIBLE);
        statusIcon.setVisibility(View.GONE);

        // Each missing required extra shows a toast, logs and calls finish. The method continues
        // after finish, so the later extras are still read.
        String orderExtra = getIntent().getStringExtra(EXTRA_ORDER);
        if (orderExtra != null) {
            order = ApiClient.getGsonBuilder().create().fromJson(orderExtra, Order.class);
        } else {
            Toast.makeText(this, "Didn't set required parameters for activity: " +
                    EXTRA_ORDER, Toast.LENGTH_LONG).show();
            logger.error("Didn't set required parameters for activity: " + EXTRA_ORDER);
            finish();
        }

        String serviceInString = getIntent().getStringExtra(EXTRA_SERVICE_IN_JSON);
        if (serviceInString != null) {
            serviceIn = new Gson().fromJson(serviceInString, ServiceIn.class);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(serviceIn.getTitle());
            }
        } else {
            Toast.makeText(this, "Didn't set required parameters for activity: " +
                    EXTRA_SERVICE_IN_JSON, Toast.LENGTH_LONG).show();
            logger.error("Didn't set required parameters for activity: " + EXTRA_SERVICE_IN_JSON);
            finish();
        }

        String paymentInIdsExtra = getIntent().getStringExtra(EXTRA_PAYMENT_IN_IDS);
        if (paymentInIdsExtra != null) {
            paymentInIds = ApiClient.getGsonBuilder().create().fromJson(paymentInIdsExtra, PaymentInIds.class);
        } else {
            Toast.makeText(this, "Didn't set required parameters for activity: " +
                    EXTRA_PAYMENT_IN_IDS, Toast.LENGTH_LONG).show();
            logger.error("Didn't set required parameters for activity: " + EXTRA_PAYMENT_IN_IDS);
            finish();
        }

        String input = getIntent().getStringExtra(EXTRA_INPUT);
        String fieldName = getIntent().getStringExtra(EXTRA_FIELD_NAME);
        // The pair is always created; it holds nulls when start got no additional value.
        this.input = new Pair<>(fieldName, input);

        // The view is prefilled only when a value was passed. The field name plays no part in
        // choosing the tab.
        if (input != null) {
            bindInputForSendingInstruction(this.input);
        }
    }

    private void sendInstruction() {
        // Null until the first successful detail load.
        if (howToPayInstruction == null) {
            showMessage(getString(R.string.online_payment_send_instruction_error_null_instruction));
            logger.error(getString(R.string.online_payment_send_instruction_error_null_instruction));
        } else {
            final int displayedChild = phoneOrEmailView.getTabSelectedPosition();
            String email = null;
            String phone = null;
            // Tab 0 reads an email; any other position reads the phone with separators stripped.
            // Only one of the two is therefore non-null.
            switch (displayedChild) {
                case 0:
                    email = phoneOrEmailView.getEmailView().getText();
                    break;
                default:
                    phone = PhoneNumberUtils.stripSeparators(phoneOrEmailView.getPhoneView().getText());
                    break;
            }

            // Passes when the one filled value is valid. The error text is set only for tabs 0 and
            // 1, so another position shows an empty message.
            if (!PhoneAndMailValidate.isEmail(email)
                    && !PhoneAndMailValidate.isPhoneNumber(phone)) {
                String message = "";
                switch (displayedChild) {
                    case 0:
                        message = getString(R.string.not_email);
                        break;
                    case 1:
                        message = getString(R.string.not_phone);
                        break;
                }
                showMessage(message);
            } else {
                final ProgressDialog progressDialog =
                        CommonDialogBuilder.showProgressDialog(this, getString(R.string.online_payment_send_instruction));
                // doAfterTerminate closes the dialog after both success and error. A false result
                // shows the send-error text, and a thrown error is toasted by the app's error
                // handler.
                App.getInstance().getApiClient()
                        .sendInstruction(email, phone, howToPayInstruction)
                        .doAfterTerminate(progressDialog::dismiss)
                        .subscribe(
                                sentSuccess -> {
                                    if (sentSuccess) {
                                        showMessage(getString(R.string.online_payment_send_instruction_success));
                                    } else {
                                        showMessage(getString(R.string.online_payment_send_instruction_error));
                                    }
                                },
                                App.getInstance().getErrorHandler()::toastError
                        );
            }
        }
    }

    @OnClick(R.id.cancel)
    protected void cancelClicked() {
        finish();
    }

    @OnClick(R.id.retry)
    protected void retryClicked() {
        // Disabled at once so one click cannot start two attempts. It is enabled again by a later
        // error status or a failed payOrder.
        retry.setEnabled(false);
        if (isPaymentError) {
            final ProgressDialog progressDialog =
                    CommonDialogBuilder.showProgressDialog(this, getString(R.string.pay_starting));
            // After a payment error the order is paid again and a new payment-in is created. This
            // activity is passed as both presenter arguments and implements its listener, so the
            // new ids are expected in onPaymentInIdsCreated and failures in onError.
            orderService.payOrder(order, serviceIn)
                    .subscribe(
                            updatedOrder -> {
                                // The dialog is closed on success here and on error below.
                                progressDialog.dismiss();
                                PaymentInProcessingPresenter paymentInProcessingPresenter =
                                        new PaymentInProcessingPresenter(this, this);
                                paymentInProcessingPresenter.createPaymentIn(serviceIn, updatedOrder, input);
                            },
                            throwable -> {
                                progressDialog.dismiss();
                                retry.setEnabled(true);
                                App.getInstance().getErrorHandler().toastError(throwable);
                            });
        } else {
            // Otherwise the earlier failure was a request error, so the same payment-in is fetched
            // again.
            setWaitingStatus(getString(R.string.online_payment_init_instruction));
            loadPaymentInDetail(paymentInIds);
        }
    }

    @Override
    public void onError(@NonNull String errorMsg) {
        logger.error(errorMsg);
        // Shows the presenter's message as a short toast and logs it; the screen state is not
        // changed.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentInIdsCreated(@NonNull PaymentInIds createdPaymentInIds, @NonNull ServiceIn serviceIn,
                                      @NonNull Order order, @Nullable Pair<String, String> additionalValue) {
        // Adopts the new ids and order, then reloads, which restarts polling for the new
        // payment-in. isPaymentError stays set until a request error clears it.
        setWaitingStatus(getString(R.string.online_payment_init_instruction));
        paymentInIds = createdPaymentInIds;
        this.order = order;
        loadPaymentInDetail(paymentInIds);
    }
}
