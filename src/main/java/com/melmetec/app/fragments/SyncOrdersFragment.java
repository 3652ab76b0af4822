/*
 * Lets the user choose how far back to fetch orders, then downloads them and stores them locally.
 * The start date comes either from a radio group of preset ranges or from the fromDate button
 * paired with a date picker. Both paths write the shared selectedDate field, and each unchecks the
 * other so the two are never selected together. proceedClicked sends selectedDate with the
 * profile, device and order count to the API, strips offers from each received list, writes it to
 * the repository, and reports the result through dialogs.
 */
package com.melmetec.app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melmetec.app.R;
import com.melmetec.app.SyncOrdersAndOperationsActivity;
import com.melmetec.app.util.DatePickerDialogUtil;
import com.melmetec.app.views.DatePickerEditText;
import com.melmetec.icore.App;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Formats;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.functions.Action0;

public class SyncOrdersFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.ordersAmount)
    protected TextView ordersAmount;

    @Bind(R.id.radioGroup)
    protected RadioGroup radioGroup;

    @Bind(R.id.fromDate)
    protected RadioButton fromDate;

    @Bind(R.id.datePickerEditText)
    protected DatePickerEditText datePickerEditText;

    private DatePickerDialog datePickerDialog;
    /**
     * The field starts null and goes back to null when the whole-period option is checked; it is
     * passed to getOrders as is.
     */
    private Date selectedDate;
    /**
     * Holds the construction time at first; onDateSet changes only year, month and day, so that
     * time of day is kept.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Shared with onDestroyView so a sync dialog still showing is closed when the view goes away;
     * null until the first proceed click.
     */
    ProgressDialog syncingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sync_orders, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
    }

    @Override
    public void onDestroyView() {
        if (syncingDialog != null) {
            syncingDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void init() {
        // The order count comes from the host activity; under any other host the label keeps its
        // layout text.
        if (getActivity() instanceof SyncOrdersAndOperationsActivity) {
            int ordersTotalAmount = ((SyncOrdersAndOperationsActivity) getActivity()).getOrdersTotalAmount();
            ordersAmount.setText(String.format(getString(R.string.sync_orders_total_amount), ordersTotalAmount));
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                // clearCheck reports an id that matches no button, so the null check skips the
                // calls made when fromDate clears the group.
                if (checkedRadioButton != null && checkedRadioButton.isChecked()) {
                    fromDate.setChecked(false);
                    switch (checkedId) {
                        case R.id.wholePeriod:
                            selectedDate = null;
                            break;
                        case R.id.lastMonth:
                            selectedDate = DatePickerDialogUtil.getLastMonthCalendar().getTime();
                            break;
                        case R.id.twoWeeks:
                            selectedDate = DatePickerDialogUtil.getLastTwoWeeksCalendar().getTime();
                            break;
                        case R.id.threeDays:
                            selectedDate = DatePickerDialogUtil.getLastThreeDaysCalendar().getTime();
                            break;
                    }
                }
            }
        });
        // Shows the date held by calendar although selectedDate is still null until an option is
        // chosen.
        datePickerEditText.setText(Formats.DATE_FORMAT_REQUEST_INSTANCE.format(calendar.getTime()));
    }

    @OnCheckedChanged(R.id.fromDate)
    protected void fromDateCheckedChanged(boolean checked) {
        if (checked) {
            radioGroup.clearCheck();
            // calendar still holds the last picked date, so rechecking fromDate reuses it; after
            // picking 3 March, selectedDate becomes 3 March again.
            selectedDate = calendar.getTime();
            showDatePickerDialog();
        }
    }

    @OnClick(R.id.datePickerEditText)
    protected void datePickerEditTextClicked() {
        if (!fromDate.isChecked()) {
            // Checking fromDate fires fromDateCheckedChanged(true), which clears the group and
            // opens the picker, so the first tap on the field opens it too.
            fromDate.setChecked(true);
            radioGroup.clearCheck();
        } else {
            showDatePickerDialog();
        }
    }

    private void showDatePickerDialog() {
        // With selectedDate null this sets calendar to its own time, leaving it unchanged.
        calendar.setTime(selectedDate != null ? selectedDate : calendar.getTime());
        if (datePickerDialog == null) {
            // These year, month and day values seed the dialog only on first creation; later calls
            // reuse the same instance.
            datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setMaxDate(DatePickerDialogUtil.getTodayCalendar());
            datePickerDialog.setAccentColor(ContextCompat.getColor(getContext(), R.color.colorSuccess));
        }

        // Skips showing when the dialog is already attached, so repeated taps do not add it twice.
        if (!datePickerDialog.isAdded()) {
            datePickerDialog.show(getActivity().getFragmentManager(), "DatePickerDialog");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based as in Calendar, so picking 5 March arrives as (year, 2, 5).
        calendar.set(year, monthOfYear, dayOfMonth);
        selectedDate = calendar.getTime();
        datePickerEditText.setText(Formats.DATE_FORMAT_REQUEST_INSTANCE.format(selectedDate));
    }

    @OnClick(R.id.back)
    protected void backClicked() {
        if (getActivity() instanceof SyncOrdersAndOperationsActivity) {
            ((SyncOrdersAndOperationsActivity) getActivity()).replaceFragment(new SyncOrdersAndOperationsFragment(), "SYNC_ORDERS_AND_OPERATIONS");
        }
    }

    /**
     * Sets the offer of every product in the given orders to null before storing.
     *
     * @param orders Server-returned orders.
     */
    final void clearOffer(List<Order> orders) {
        // Changes the given lists in place, so onNext then writes the same objects with offers
        // removed.
        for (Order order : orders) {
            List<Product> products = order.getProducts();
            for (Product product : products) {
                product.setOffer(null);
            }
        }
    }

    @OnClick(R.id.proceed)
    protected void proceedClicked() {
        if (getActivity() instanceof SyncOrdersAndOperationsActivity) {
            syncingDialog = CommonDialogBuilder.showProgressDialog(getActivity(), getString(R.string.sync_orders_start_syncing));
            final long profileId = App.getInstance().getSettings().getProfileId();
            final int deviceId = App.getInstance().getSettings().getDeviceId();
            final int amount = ((SyncOrdersAndOperationsActivity) getActivity()).getOrdersTotalAmount();
            // Each emitted list is cleaned and written in onNext; onCompleted or onError then
            // closes the progress dialog.
            App.getInstance().getApiClient().getOrders(profileId, (long) deviceId, amount, selectedDate)
                .subscribe(new Observer<List<Order>>() {
                    @Override
                    public void onCompleted() {
                        syncingDialog.dismiss();
                        // The progress dialog is dismissed even when the fragment is detached, but
                        // the completion message needs an attached activity, so it is skipped
                        // then.
                        if (!isAdded()) {
                            return;
                        }
                        CommonDialogBuilder.showMessageDialog(getActivity(), getString(R.string.sync_orders_complete), new Action0() {
                            @Override
                            public void call() {
                                // Runs when the user confirms the message, so the host is checked
                                // again at that time.
                                if (getActivity() instanceof SyncOrdersAndOperationsActivity) {
                                    ((SyncOrdersAndOperationsActivity) getActivity()).moveToBlockActivity();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        syncingDialog.dismiss();
                        // No further dialog follows an error, so the user stays on this screen and
                        // can press proceed again.
                        App.getInstance().getErrorHandler().toastError(e);
                    }

                    @Override
                    public void onNext(List<Order> orders) {
                        clearOffer(orders);
                        App.getInstance().getRepository().write(orders);
                    }
                });
        }
    }
}
