/*
 * Shows one day's cash operations as a list with a count and a total, and lets the user change the
 * day and filter by employee, operation type and incoming service. The day, the three filters and
 * the cached filter dialog are held in fields that every reload reads, so a date change keeps the
 * current filters and an OK in the filter dialog keeps the current day. Each reload asks the
 * operation service for the day's operations off the main thread, fills the adapter and count on
 * the main thread, then computes the total in a second asynchronous step. The view must be bound
 * and init() run before any reload, which the first reload in onStart guarantees.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmetec.app.adapters.BaseHintSpinnerAdapter;
import com.melmetec.app.adapters.OperationsReportAdapter;
import com.melmetec.app.services.OperationService;
import com.melmetec.app.util.DatePickerDialogUtil;
import com.melmetec.icore.App;
import com.melmetec.icore.model.dictionaries.OperationSubType;
import com.melmetec.icore.model.dictionaries.OperationType;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.OperationStatus;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.ErrorHandler;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Util;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OperationsReportActivity extends CheckEmployeeSavedActivity implements DatePickerDialog.OnDateSetListener {

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.total)
    protected TextView total;
    @Bind(R.id.operationsNumber)
    protected TextView operationsNumber;
    @Bind(R.id.reports)
    protected RecyclerView reports;
    @Bind(R.id.date)
    protected TextView dateTextView;

    private OperationsReportAdapter adapter;
    /**
     * Any moment within the shown day; queries always widen it to that day's start and end, so its
     * time of day does not matter.
     */
    private Date selectedDate;
    /**
     * Reused only to split selectedDate into year, month and day for the picker; onDateSet uses
     * its own instance.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Keys under which the filter dialog's spinner values come back in the fields map of okClick.
     */
    private static final String FILTER_EMPLOYEE = "employee";
    private static final String FILTER_OPERATION_TYPE = "operationType";
    private static final String FILTER_SERVICE_IN = "serviceIn";

    private OperationService operationService;

    /**
     * Current filter values, also read by date-driven reloads, so a filter stays in force until
     * the dialog sets it again.
     */
    private Employee employeeFilter;
    private OperationType selectedOperationType;
    private ServiceIn selectedServiceIn;
    /**
     * Built once on first use and then reshown, so its spinner lists are a snapshot from that
     * moment.
     */
    private AlertDialog filterDialog;

    private Subscription loadSubscription;
    private Subscription filterSubscription;
    private Subscription sumSubscription;

    /**
     * Does nothing when called from this activity itself; otherwise NEW_TASK lets a non-activity
     * context start it and CLEAR_TOP brings back an instance already in the task.
     */
    public static void start(Context context) {
        if(!(context instanceof OperationsReportActivity)) {
            Intent intent = new Intent(context, OperationsReportActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operations_report);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.cash_operations_report_title));
        }
        init();
        operationService = new OperationService();
        // Starts with the repository entry whose slug is "external" as the service-in filter, so
        // even the first unfiltered load is narrowed by it.
        selectedServiceIn = App.getInstance().getRepository().get(ServiceIn.class, "slug", "external");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.operations_report_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.filter:
                createAndShowFilterDialog();
                break;
            default:
                // Unhandled items return false so the default menu handling still runs.
                return false;
        }
        return true;
    }

    private void createAndShowFilterDialog() {
        // A cached dialog keeps the user's last spinner choices between openings.
        if(filterDialog == null) {
            createFilterDialog().show();
        } else {
            filterDialog.show();
        }
    }

    private AlertDialog createFilterDialog() {
        List<Employee> employees = App.getInstance().getRepository().readSync(Employee.class);
        BaseHintSpinnerAdapter<Employee> adapterEmployee = new BaseHintSpinnerAdapter<Employee>(OperationsReportActivity.this, employees) {
            @Override
            protected String getItemStringValue(@NonNull Employee item) {
                return item.getLastName() + " " + item.getFirstName();
            }
        };

        List<OperationType> operationTypes = App.getInstance().getRepository().readSync(OperationType.class);
        BaseHintSpinnerAdapter<OperationType> adapterOperationType = new BaseHintSpinnerAdapter<OperationType>(OperationsReportActivity.this, operationTypes) {
            @Override
            protected String getItemStringValue(@NonNull OperationType item) {
                return item.getTitle();
            }
        };


        List<ServiceIn> serviceIns = App.getInstance().getRepository().readSync(ServiceIn.class);
        BaseHintSpinnerAdapter<ServiceIn> adapterServiceIn = new BaseHintSpinnerAdapter<ServiceIn>(OperationsReportActivity.this, serviceIns) {
            @Override
            protected String getItemStringValue(@NonNull ServiceIn item) {
                return item.getTitle();
            }

            // Matches by slug rather than by identity, since the entry preselected in onCreate was
            // read separately and may be a different object than the list's; null entries are
            // skipped but still counted, so for [null, "cash", "external"] the slug "external"
            // gives 2, and no match gives -1.
            @Override
            public int getPosObject(ServiceIn object) {
                String slug = object.getSlug();
                int pos = 0;
                for (ServiceIn serviceIn : data) {
                    if(serviceIn != null && serviceIn.getSlug().equals(slug)) {
                        return pos;
                    }
                    pos++;
                }
                return -1;
            }
        };

        // Not cancelable, so only the OK and Cancel buttons close it; the service-in spinner opens
        // on the preselected entry while the other two use their default position.
        CommonDialogBuilder filterDialogBuilder = new CommonDialogBuilder(OperationsReportActivity.this).
                setCancelable(false).
                setTitle(getString(R.string.action_filter)).
                addSpinner(FILTER_EMPLOYEE, getString(R.string.filter_employee), adapterEmployee).
                addSpinner(FILTER_OPERATION_TYPE, getString(R.string.filter_operation_type), adapterOperationType).
                addSpinner(FILTER_SERVICE_IN, getString(R.string.filter_service_in), adapterServiceIn, adapterServiceIn.getPosObject(selectedServiceIn)).
                setPositiveButton(getString(R.string.button_ok)).
                setNegativeButton(getString(R.string.button_cancel));

        // Storing the result in filterDialog here is what lets later menu taps reuse it instead of
        // rebuilding it.
        return filterDialog = filterDialogBuilder.create(new CommonDialogBuilder.OnPositiveClickListener() {
            @Override
            public void onPositiveClick(AlertDialog alertDialog, Map fields, CommonDialogBuilder.ErrorCreator errorCreator) {
                okClick(alertDialog, fields, errorCreator);
            }
        });

    }

    final void okClick(AlertDialog alertDialog, Map<String, Object> fields, CommonDialogBuilder.ErrorCreator errorCreator) {
        logger.debug(fields.toString());
        // Saved to fields before the query so that later date changes and onStart reloads reuse
        // these filters.
        employeeFilter = (Employee) fields.get(FILTER_EMPLOYEE);
        selectedOperationType = (OperationType) fields.get(FILTER_OPERATION_TYPE);
        selectedServiceIn =  (ServiceIn) fields.get(FILTER_SERVICE_IN);
        Date dateFrom = DatePickerDialogUtil.getStartOfDay(selectedDate);
        Date dateTo = DatePickerDialogUtil.getEndOfDay(selectedDate);
        // Same query as getOperationsByTime, run on an IO thread with results delivered on the
        // main thread.
        Single<List<Operation>> single = operationService.getFilteredOperationsByTime(dateFrom,dateTo, employeeFilter, selectedOperationType, selectedServiceIn).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ErrorHandler errorHandler = App.getInstance().getErrorHandler();
        Util.safetyUnsubscribe(filterSubscription);
        filterSubscription = single.subscribe(new Action1<List<Operation>>() {
            @Override
            public void call(List<Operation> operations) {
                bindOperationsData(operations);
                // Dismissed only after a successful load; on error a toast is shown and the dialog
                // stays open.
                filterDialog.dismiss();
            }
        }, errorHandler::toastError);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the screen becomes visible, so operations made on other screens
        // appear on return.
        bindOperations();
    }

    @Override
    protected void onDestroy() {
        Util.safetyUnsubscribe(loadSubscription);
        Util.safetyUnsubscribe(filterSubscription);
        Util.safetyUnsubscribe(sumSubscription);
        super.onDestroy();
    }

    private void bindOperations() {
        Single<List<Operation>> single = getOperationsByTime().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ErrorHandler errorHandler = App.getInstance().getErrorHandler();
        Util.safetyUnsubscribe(loadSubscription);
        loadSubscription = single.subscribe(new Action1<List<Operation>>() {
            @Override
            public void call(List<Operation> operations) {
                bindOperationsData(operations);
            }
        }, errorHandler::toastError);
    }

    private Single<List<Operation>> getOperationsByTime(){
        // Turns the stored day into a start-to-end window, so one selected date always covers the
        // whole day.
        Date dateFrom = DatePickerDialogUtil.getStartOfDay(selectedDate);
        Date dateTo = DatePickerDialogUtil.getEndOfDay(selectedDate);
        return operationService.getFilteredOperationsByTime(dateFrom,dateTo, employeeFilter,selectedOperationType, selectedServiceIn);
    }

    final void bindOperationsData(List<Operation> operations){

        adapter.setData(operations);
        // Phones show the bare count; tablets put it into a formatted string resource.
        if(!App.getInstance().isTablet()) {
            operationsNumber.setText(String.valueOf(operations.size()));
        }
        else{
            operationsNumber.setText(String.format(getString(R.string.operations_report_operation_amount), operations.size()));
        }

        // The list and count show at once, while the total arrives later from a separate
        // background sum; a failure there only shows a toast.
        Single<BigDecimal> single = operationService.calculateSum(operations).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ErrorHandler errorHandler = App.getInstance().getErrorHandler();
        Util.safetyUnsubscribe(sumSubscription);
        sumSubscription = single.subscribe(new Action1<BigDecimal>() {
            @Override
            public void call(BigDecimal sum) {
                // 643 is the ISO 4217 numeric code of the Russian ruble
                total.setText(Util.representAmount(sum, 643));
            }
        }, errorHandler::toastError);
    }

    private void init() {
        reports.setLayoutManager(new LinearLayoutManager(this));
        if (App.getInstance().isTablet()) {

            // On tablets the list is pulled up by the card's shadow plus elevation; for example
            // 1.5 px and 2.0 px give -(3.5), cast to -3 px because the int cast truncates toward
            // zero.
            float insetShadow = getResources().getDimension(R.dimen.cardview_inset_shadow);
            float cardElevation = getResources().getDimension(R.dimen.cardview_default_elevation);
            int marginTop = (int) -(insetShadow + cardElevation);
            // This cast requires the list's parent to be a CoordinatorLayout.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) reports.getLayoutParams();
            layoutParams.topMargin = marginTop;
            reports.setLayoutParams(layoutParams);
        }
        // Dictionaries are read synchronously on the main thread and handed to the adapter once,
        // so it works from this snapshot.
        List<OperationType> operationTypes = App.getInstance().getRepository().readSync(OperationType.class);
        List<OperationSubType> entryTypes = App.getInstance().getRepository().readSync(OperationSubType.class);
        List<ServiceIn> serviceIns = App.getInstance().getRepository().readSync(ServiceIn.class);
        List<OperationStatus> operationStatuses = App.getInstance().getRepository().readSync(OperationStatus.class);
        List<Shift> shifts = App.getInstance().getRepository().readSync(Shift.class);

        adapter = new OperationsReportAdapter(operationTypes, entryTypes, serviceIns, operationStatuses, shifts);

        reports.setAdapter(adapter);

        // The screen opens on today, and the label is set in the same format every later date
        // change uses.
        selectedDate = DatePickerDialogUtil.getTodayCalendar().getTime();
        dateTextView.setText(Formats.DATE_FORMAT_REQUEST_INSTANCE_DOT.format(selectedDate));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.date)
    protected void dateClicked() {
        showDatePickerDialog();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.previous)
    protected void previousClicked() {
        // Moves one day back per tap; the month limit of the picker is not checked here.
        selectedDate = DatePickerDialogUtil.decreaseDate(selectedDate);
        dateTextView.setText(Formats.DATE_FORMAT_REQUEST_INSTANCE_DOT.format(selectedDate));
        bindOperations();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.next)
    protected void nextClicked() {
        Date today = DatePickerDialogUtil.getTodayCalendar().getTime();
        Date startOfDay = DatePickerDialogUtil.getStartOfDay(today);

        // Advances only while the shown day is before today's start, so the date never passes
        // today; at today the tap still reloads the same day.
        if(selectedDate.getTime() < startOfDay.getTime()) {
            selectedDate = DatePickerDialogUtil.increaseDate(selectedDate);
        }
        dateTextView.setText(Formats.DATE_FORMAT_REQUEST_INSTANCE_DOT.format(selectedDate));
        bindOperations();
    }

    private void showDatePickerDialog() {
        // Seeds the picker with the current day, so it opens on what is shown.
        calendar.setTime(selectedDate);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(OperationsReportActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.colorSuccess));
        // The picker only offers days from getLastMonthCalendar up to today.
        datePickerDialog.setMinDate(DatePickerDialogUtil.getLastMonthCalendar());
        datePickerDialog.setMaxDate(DatePickerDialogUtil.getTodayCalendar());
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // A fresh calendar keeps the current time of day, which the start-of-day and end-of-day
        // conversions later remove.
        Calendar calendar = Calendar.getInstance();

        // monthOfYear is zero-based, as Calendar.set expects, so it is passed unchanged.
        calendar.set(year, monthOfYear, dayOfMonth);
        selectedDate = calendar.getTime();
        dateTextView.setText(Formats.DATE_FORMAT_REQUEST_INSTANCE_DOT.format(selectedDate));
        bindOperations();
    }
}
