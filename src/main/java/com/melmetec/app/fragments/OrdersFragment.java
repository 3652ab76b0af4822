/*
 * Shows a paged list of stored orders, either for one chosen day or for a set of filters, inside
 * the main activity's toolbar and drawer. init wires the RecyclerView, adapter and filter tag
 * strip. onStart, the day arrows, the date picker and a broadcast receiver all reload the first
 * currentAmount orders through getOrders, which passes the current filter fields to
 * getFilteredOrders. The filter dialog's OK handler and tag removal both rewrite those shared
 * filter fields and then call updateFilters, which recomputes hasFilters and reloads from index
 * zero. Scrolling to the end grows currentAmount in steps through loadMore.
 */
package com.melmetec.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.melmetec.app.MainActivity;
import com.melmetec.app.OrderDetailActivity;
import com.melmetec.app.R;
import com.melmetec.app.adapters.BaseHintSpinnerAdapter;
import com.melmetec.app.adapters.OrdersAdapter;
import com.melmetec.app.adapters.OrdersFilterTagAdapter;
import com.melmetec.app.adapters.OrdersFilterTagAdapter.FilterItem;
import com.melmetec.app.events.LoadNewReviewsEvent;
import com.melmetec.app.services.OrderService;
import com.melmetec.app.util.DatePickerDialogUtil;
import com.melmetec.icore.App;
import com.melmetec.icore.analytics.RetailFirebaseAnalytics;
import com.melmetec.icore.catalogcategories.CatalogTree;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderPaymentStatus;
import com.melmetec.icore.model.orders.OrderStatus;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Formats;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for date picks, tag removal, paging and row taps, so every callback
 * reads and writes the same filter and paging fields.
 */
public class OrdersFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener,
        OrdersFilterTagAdapter.RemoveItemListener, OrdersAdapter.LoadMoreListener, OrdersAdapter.ItemClickListener {

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.flowLayout)
    protected DragFlowLayout filterTagLayout;
    @Bind(R.id.date)
    protected TextView dateTextView;
    @Bind(R.id.orders)
    protected RecyclerView orders;
    @Bind(R.id.date_pager)
    protected View datePager;
    @Bind(R.id.orderNotFound)
    protected TextView orderNotFound;

    private OrdersAdapter adapter;
    /**
     * The day shown when no filter is active; init sets it to today, and only the arrows and the
     * date picker change it afterwards.
     */
    private Date selectedDate;
    /**
     * Built on first use and then kept, so reopening the filter shows the same dialog instance
     * with its earlier entries.
     */
    private AlertDialog filterDialog;
    private OrderService orderService;
    /**
     * Only used to seed the date picker with the year, month and day of selectedDate.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Rows requested on first load and after any filter change; each loadMore adds
     * ITEM_AMOUNT_OFFSET, giving 16, 24, 32 and so on.
     */
    private static final int INITIAL_ITEM_AMOUNT = 16;
    private static final int ITEM_AMOUNT_OFFSET = 8;
    /**
     * End index of the rows loaded so far; every full reload asks for 0 to currentAmount, so it
     * keeps the depth the user has scrolled to.
     */
    private int currentAmount = INITIAL_ITEM_AMOUNT;
    /**
     * Total count of stored orders, read once in init; loadMore stops asking for more once
     * currentAmount reaches it.
     */
    private long maxAmount;
    /**
     * Blocks a second loadMore while an append is pending; loadMore sets it, and it is cleared in
     * onLoaded or when a page comes back empty.
     */
    private boolean isLoading = false;
    private LinearLayoutManager linearLayoutManager;

    /**
     * True when any filter field is set; it switches getFilteredOrders from the single
     * selectedDate day to the filter period.
     */
    private boolean hasFilters = false;
    private String orderNumberFilter;
    private Date startPeriod;
    private Date endPeriod;
    private OrderPaymentStatus orderPaymentStatusFilter;
    private ServiceIn serviceInFilter;
    private Employee creatorFilter;
    private Employee payerFilter;

    /**
     * Keys of the filter dialog fields; okClick reads the dialog's result map back with these same
     * keys.
     */
    private static final String FILTER_ORDER_NUMBER = "ORDER_NUMBER";
    private static final String FILTER_PERIOD_START = "PERIOD_START";
    private static final String FILTER_PERIOD_END = "PERIOD_END";
    private static final String FILTER_PAYMENT_STATUS = "PAYMENT_STATUS";
    private static final String FILTER_SERVICE_IN = "SERVICE_IN";
    private static final String FILTER_CREATOR = "CREATOR";
    private static final String FILTER_CUSTOMER = "CUSTOMER";
    private static final String FILTER_PAYER = "PAYER";

    @Override
    public void onResume() {
        super.onResume();
        // The screen setup only runs when the host is MainActivity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setTitle(getString(R.string.drawer_reports));
            activity.resetSearch();
            activity.setVisibleCategoryId(CatalogTree.getRootId());
            activity.resetDrawerSelection();
            // Clearing the selection first leaves the drawer entry with id 4 as the only one
            // highlighted.
            activity.setDrawerSelection(4L);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the filter menu item appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orders, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init, because init uses the bound views.
        ButterKnife.bind(this, view);
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setupToolbar(toolbar, false);
            ((MainActivity) getActivity()).closeCartDrawer();
            ((MainActivity) getActivity()).hideCartMenuItems();
        }
        init();
        // The service is created after init, which does not query orders; the first query happens
        // in onStart.
        orderService = new OrderService();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.orders_report_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item is handled; any other item returns false without reaching the
        // superclass.
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.filter:
                createAndShowFilterDialog();
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void createAndShowFilterDialog() {
        // createFilterDialog stores its result in filterDialog, so later taps only show the
        // existing dialog again.
        if(filterDialog == null) {
            createFilterDialog().show();
        }
        else {
            filterDialog.show();
        }
    }

    private AlertDialog createFilterDialog() {

        // Spinner options are read synchronously from the repository, and only when the dialog is
        // first built.
        List<OrderPaymentStatus> paymentStatuses = App.getInstance().getRepository().readSync(OrderPaymentStatus.class);
        BaseHintSpinnerAdapter<OrderPaymentStatus> adapterPaymentStatuses =
                new BaseHintSpinnerAdapter<OrderPaymentStatus>(getContext(), paymentStatuses) {

                    @Override
                    protected String getItemStringValue(@NonNull OrderPaymentStatus orderPaymentStatus) {
                        return orderPaymentStatus.getTitle();
                    }
                };

        List<ServiceIn> serviceIns = App.getInstance().getRepository().readSync(ServiceIn.class);
        BaseHintSpinnerAdapter<ServiceIn> adapterServiceIns = new BaseHintSpinnerAdapter<ServiceIn>(getContext(), serviceIns) {

            @Override
            protected String getItemStringValue(@NonNull ServiceIn serviceIn) {
                return serviceIn.getTitle();
            }
        };

        // One employee adapter backs both the creator and payer spinners; each row shows the last
        // name, then the first name.
        List<Employee> employees = App.getInstance().getRepository().readSync(Employee.class);
        BaseHintSpinnerAdapter<Employee> adapterEmployee = new BaseHintSpinnerAdapter<Employee>(getContext(), employees) {
            @Override
            protected String getItemStringValue(@NonNull Employee employee) {
                return String.format("%s %s",
                        employee.getLastName(), employee.getFirstName());
            }
        };

        // setCancelable(false) leaves the buttons as the only way to close the dialog; the field
        // keys here must match the ones okClick reads.
        CommonDialogBuilder filterDialogBuilder = new CommonDialogBuilder(getContext()).setCancelable(false)
                .setTitle(getString(R.string.action_filter))
                .addEditText(FILTER_ORDER_NUMBER, getString(R.string.filter_order_number))
                .addDatePicker(FILTER_PERIOD_START, getString(R.string.filter_begin_date), null, Formats.DATE_FORMAT_REQUEST_INSTANCE)
                .addDatePicker(FILTER_PERIOD_END, getString(R.string.filter_end_date), null, Formats.DATE_FORMAT_REQUEST_INSTANCE)
                .addSpinner(FILTER_PAYMENT_STATUS, getString(R.string.filter_status), adapterPaymentStatuses)
                .addSpinner(FILTER_SERVICE_IN, getString(R.string.filter_payment_type), adapterServiceIns)
                .addSpinner(FILTER_CREATOR, getString(R.string.filter_creator), adapterEmployee)
                .addSpinner(FILTER_PAYER, getString(R.string.filter_payer), adapterEmployee)
                .setPositiveButton(getString(R.string.button_ok))
                .setNegativeButton(getString(R.string.button_cancel));

        // The OK callback receives the field values keyed by name and hands them to okClick, which
        // also dismisses the dialog.
        return filterDialog = filterDialogBuilder.create((dialog, fields, errorCreator) -> {
            okClick(dialog, fields, errorCreator);
        });
    }

    final void okClick(AlertDialog alertDialog, Map<String, Object> fields, CommonDialogBuilder.ErrorCreator errorCreator) {
        log.debug(fields.toString());
        // The text and spinner entries replace the previous filters outright, whatever they hold.
        orderNumberFilter = (String) fields.get(FILTER_ORDER_NUMBER);
        orderPaymentStatusFilter = (OrderPaymentStatus) fields.get(FILTER_PAYMENT_STATUS);
        serviceInFilter = (ServiceIn) fields.get(FILTER_SERVICE_IN);
        creatorFilter = (Employee) fields.get(FILTER_CREATOR);
        payerFilter = (Employee) fields.get(FILTER_PAYER);
        // A date is taken only when the picker returned a Date; otherwise the earlier start or end
        // period is kept, not cleared.
        if (fields.get(FILTER_PERIOD_START) instanceof Date) {
            startPeriod = (Date) fields.get(FILTER_PERIOD_START);
        }
        if (fields.get(FILTER_PERIOD_END) instanceof  Date) {
            endPeriod = (Date) fields.get(FILTER_PERIOD_END);
        }
        // The list is reloaded before the dialog closes.
        updateFilters();
        alertDialog.dismiss();
    }

    /**
     * Rebuilds the tag strip from scratch. It clears the existing tags, adds one tag per set
     * filter plus one combined period tag, then shows either the tags or the day pager.
     */
    private void createAndShowFilterTags(
            @Nullable String orderNumber,
            @Nullable OrderPaymentStatus paymentStatusFilter,
            @Nullable Date startPeriod,
            @Nullable Date endPeriod,
            @Nullable ServiceIn serviceInFilter,
            @Nullable Employee creatorFilter,
            @Nullable Employee payerFilter) {

        List<FilterItem> filterBadges = new ArrayList<>();
        filterTagLayout.getDragItemManager().clearItems();

        // An empty order number string counts as no filter.
        if (orderNumber != null && !"".equals(orderNumber)) {
            filterBadges.add(new FilterItem(orderNumber, FilterItem.OrderFilterType.FILTER_ORDER_NUMBER));
        }
        if (paymentStatusFilter != null) {
            filterBadges.add(new FilterItem(paymentStatusFilter, FilterItem.OrderFilterType.FILTER_PAYMENT_STATUS));
        }
        if (serviceInFilter != null) {
            filterBadges.add(new FilterItem(serviceInFilter, FilterItem.OrderFilterType.FILTER_SERVICE_IN));
        }
        if (creatorFilter != null) {
            filterBadges.add(new FilterItem(creatorFilter, FilterItem.OrderFilterType.FILTER_CREATOR));
        }
        if (payerFilter != null) {
            filterBadges.add(new FilterItem(payerFilter, FilterItem.OrderFilterType.FILTER_PAYER));
        }

        // Either bound alone still produces a period tag. A missing start becomes the epoch and a
        // missing end becomes the end of today, so an end date alone gives the pair (epoch, end).
        if (startPeriod != null || endPeriod != null) {
            Date start = startPeriod == null ? new Date(0) : startPeriod;
            Date end = endPeriod == null ? DatePickerDialogUtil.getEndOfDay(DatePickerDialogUtil.getTodayCalendar().getTime()) : endPeriod;
            Pair<Date, Date> period = new Pair<>(start, end);
            filterBadges.add(new FilterItem(period, FilterItem.OrderFilterType.FILTER_PERIOD));
        }

        // With no tags, the day pager comes back and browsing by single day resumes.
        if (filterBadges.isEmpty()) {
            filterTagLayout.setVisibility(View.GONE);
            datePager.setVisibility(View.VISIBLE);
        } else {
            filterTagLayout.setVisibility(View.VISIBLE);
            datePager.setVisibility(View.GONE);
            filterTagLayout.getDragItemManager().addItems(filterBadges);
        }
    }




    /**
     * Also refreshes the tags, so every reload keeps the tag strip in step with the filter fields.
     */
    private List<Order> getFilteredOrders(@Nullable String orderNumber,
                                          @Nullable OrderPaymentStatus paymentStatusFilter,
                                          @Nullable Date startPeriod,
                                          @Nullable Date endPeriod,
                                          @Nullable ServiceIn serviceInFilter,
                                          @Nullable Employee creatorFilter,
                                          @Nullable Employee payerFilter,
                                          int fromIndex,
                                          int toIndex) {

        createAndShowFilterTags(orderNumber, paymentStatusFilter, startPeriod, endPeriod, serviceInFilter,
                creatorFilter, payerFilter);

        Date start;
        Date end;
        // With filters active, the selected day is ignored and an open-ended period is closed the
        // same way as the period tag. Without filters, the query covers selectedDate from the
        // start to the end of the day.
        if (hasFilters) {
            start = startPeriod == null ? new Date(0) : startPeriod;
            end = endPeriod == null ? DatePickerDialogUtil.getEndOfDay(DatePickerDialogUtil.getTodayCalendar().getTime()) : endPeriod;
        }
        else {
            start = DatePickerDialogUtil.getStartOfDay(selectedDate);
            end = DatePickerDialogUtil.getEndOfDay(selectedDate);
        }

        // fromIndex and toIndex pass through unchanged; loadMore asks for the next 8 rows as, for
        // example, 16 to 24.
        return orderService.getFilteredOrders(orderNumber, paymentStatusFilter, start, end,
                serviceInFilter, creatorFilter, payerFilter, fromIndex, toIndex, true);
    }

    private void init() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        orders.setLayoutManager(linearLayoutManager);
        orders.setHasFixedSize(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // On tablets the list is pulled up by the card inset shadow plus the default elevation, so
        // values of 2 and 4 give a top margin of -6. The cast assumes the list sits in a
        // CoordinatorLayout.
        if (App.getInstance().isTablet()) {
            float shadowHidden = getResources().getDimension(R.dimen.cardview_inset_shadow);
            float shadowVisible = getResources().getDimension(R.dimen.cardview_default_elevation);
            int topMarginInPly = (int) -(shadowHidden + shadowVisible);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) orders.getLayoutParams();
            params.topMargin = topMarginInPly;
            orders.setLayoutParams(params);
        }

        // The adapter is given every order status and payment status in the repository.
        List<OrderStatus> orderStatuses = App.getInstance().getRepository().readSync(OrderStatus.class);
        List<OrderPaymentStatus> paymentStatuses = App.getInstance().getRepository().readSync(OrderPaymentStatus.class);
        adapter = new OrdersAdapter(orderStatuses, paymentStatuses);
        adapter.setItemClickListener(this);
        adapter.setLoadMoreListener(this);
        orders.setAdapter(adapter);
        orders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging. When the last visible position equals
                // the final index, such as 15 with 16 rows, the next page is requested unless one
                // is already loading.
                if (dy > 0) {
                    // This variable holds the last visible position, not a count.
                    int visibleItemCount = linearLayoutManager.findLastVisibleItemPosition();
                    if (!isLoading && (visibleItemCount == linearLayoutManager.getItemCount() - 1)) {
                        loadMore();
                    }
                }
            }
        });

        selectedDate = DatePickerDialogUtil.getTodayCalendar().getTime();
        dateTextView.setText(Formats.DATE_FORMAT_REQUEST_INSTANCE_DOT.format(selectedDate));
        // Counted once here, so orders stored later do not raise the paging limit until init runs
        // again.
        maxAmount = App.getInstance().getRepository().count(Order.class);
        // Tags cannot be dragged and stay hidden until a filter exists.
        filterTagLayout.setDraggable(false);
        filterTagLayout.setVisibility(View.GONE);
        OrdersFilterTagAdapter filterTagAdapter = new OrdersFilterTagAdapter(this);
        filterTagLayout.setDragAdapter(filterTagAdapter);
    }

    private void scrollToTop() {
        // The page size is reset, so the next reload fetches only the first INITIAL_ITEM_AMOUNT
        // rows.
        currentAmount = INITIAL_ITEM_AMOUNT;
        orders.smoothScrollToPosition(0);
    }

    private void updateFilters() {
        // A non-empty order number or any other set filter makes this true; it must be computed
        // before getFilteredOrders reads it.
        hasFilters = (orderNumberFilter != null && !orderNumberFilter.isEmpty()) || startPeriod != null || endPeriod != null ||
                orderPaymentStatusFilter != null || serviceInFilter != null || creatorFilter != null || payerFilter != null;
        scrollToTop();

        // The payer filter is not part of the analytics event.
        RetailFirebaseAnalytics.sendFilterOrdersEvent(orderNumberFilter, orderPaymentStatusFilter, startPeriod, endPeriod, serviceInFilter, creatorFilter);

        List<Order> filterOrderList = getFilteredOrders(orderNumberFilter, orderPaymentStatusFilter, startPeriod, endPeriod, serviceInFilter,
                creatorFilter, payerFilter, 0, currentAmount);
        bindOrdersData(filterOrderList);
    }

    /**
     * Used before filters are rebuilt from the remaining tags, so a removed tag's filter does not
     * linger.
     */
    private void clearAllFilters() {
        orderNumberFilter = null;
        startPeriod = null;
        endPeriod = null;
        orderPaymentStatusFilter = null;
        serviceInFilter = null;
        creatorFilter = null;
        payerFilter = null;
    }

    private void loadMore() {
        // With 16 rows loaded and more stored, currentAmount becomes 24 and rows 16 to 24 are
        // fetched. An empty result puts it back to 16 and clears isLoading, so a later scroll can
        // retry.
        if(currentAmount < maxAmount) {
            log.debug("loading from Realm");
            isLoading = true;
            currentAmount += ITEM_AMOUNT_OFFSET;
            List<Order> ordersFromRealm = getOrders(currentAmount - ITEM_AMOUNT_OFFSET, currentAmount);
            if (!ordersFromRealm.isEmpty()) {
                // isLoading stays true until the adapter calls onLoaded.
                adapter.appendData(ordersFromRealm);
            }
            else {
                currentAmount -= ITEM_AMOUNT_OFFSET;
                isLoading = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads the current window with the active filters, so returning to the
        // screen keeps both the filters and the loaded depth.
        bindOrdersData(getOrders(0, currentAmount));

        // The receiver is registered here and removed in onStop, so it only refreshes the list
        // while the fragment is started; a NEW_ORDER_REVIEWS_LOADED broadcast reloads the current
        // window.
        getContext().registerReceiver(newReviewsLoadedReceiver, new IntentFilter("NEW_ORDER_REVIEWS_LOADED"));
        EventBus.getDefault().post(new LoadNewReviewsEvent(App.getInstance().getRepository(),
                App.getInstance().getApiClient(), App.getInstance().getSettings().getDeviceId(),
                App.getInstance().getSettings().getProfileId()));
    }

    @Override
    public void onStop() {
        getContext().unregisterReceiver(newReviewsLoadedReceiver);
        super.onStop();
    }

    /**
     * A field initializer, so the same receiver instance is registered and later unregistered.
     */
    private BroadcastReceiver newReviewsLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bindOrdersData(getOrders(0, currentAmount));
        }
    };

    private void bindOrdersData(List<Order> orderList) {
        adapter.setData(orderList);
        // This checks the adapter's count after setData, not the size of the list passed in.
        if(adapter.getItemCount() > 0) {
            orderNotFound.setVisibility(View.GONE);
        }
        else {
            orderNotFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always applies the current filter fields, so day navigation still respects them while
     * hasFilters is true.
     */
    private List<Order> getOrders(int startIndex, int endIndex) {
        return getFilteredOrders(orderNumberFilter, orderPaymentStatusFilter, startPeriod, endPeriod, serviceInFilter, creatorFilter,
                payerFilter,  startIndex, endIndex);
    }

    @OnClick(R.id.date)
    protected void dateClicked() {
        showDatePickerDialog();
    }

    @OnClick(R.id.previous)
    protected void previousClicked() {
        // A fresh DatePickerDialog gives the earliest allowed day, the same limit as setMinDate in
        // showDatePickerDialog. The date moves back only while selectedDate is past the end of
        // that day.
        Date startDate = new DatePickerDialog().getStartDate().getTime();
        Date endDateForDateAvailable = DatePickerDialogUtil.getEndOfDay(startDate);

        if (selectedDate.getTime() > endDateForDateAvailable.getTime()) {
            selectedDate = DatePickerDialogUtil.decreaseDate(selectedDate);
        }
        // The label update, analytics and reload run even when the date did not move.
        dateTextView.setText(Formats.DATE_FORMAT_REQUEST_INSTANCE_DOT.format(selectedDate));
        RetailFirebaseAnalytics.sendFilterOrdersEventByDate("date_backward", selectedDate);
        // currentAmount is not reset here, so the new day is fetched with the current window size.
        bindOrdersData(getOrders(0, currentAmount));
    }

    @OnClick(R.id.next)
    protected void nextClicked() {
        // selectedDate moves forward only while it is before the start of today, so it never goes
        // past today.
        Date endOfToday = DatePickerDialogUtil.getTodayCalendar().getTime();
        Date startDateForDateAvailable = DatePickerDialogUtil.getStartOfDay(endOfToday);
        if (selectedDate.getTime() < startDateForDateAvailable.getTime()) {
            selectedDate = DatePickerDialogUtil.increaseDate(selectedDate);
        }
        dateTextView.setText(Formats.DATE_FORMAT_REQUEST_INSTANCE_DOT.format(selectedDate));
        RetailFirebaseAnalytics.sendFilterOrdersEventByDate("date_forward", selectedDate);
        bindOrdersData(getOrders(0, currentAmount));
    }

    private void showDatePickerDialog() {
        // The picker starts on selectedDate, and its range runs from the picker's start date to
        // today, the same limits as the arrows.
        calendar.setTime(selectedDate);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setAccentColor(ContextCompat.getColor(getContext(), R.color.colorSuccess));
        datePickerDialog.setMinDate(new DatePickerDialog().getStartDate());
        datePickerDialog.setMaxDate(DatePickerDialogUtil.getTodayCalendar());

        datePickerDialog.show(getActivity().getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // A fresh Calendar keeps the current time of day for the chosen date, but the query still
        // spans the whole day through getStartOfDay and getEndOfDay.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        selectedDate = calendar.getTime();
        dateTextView.setText(Formats.DATE_FORMAT_REQUEST_INSTANCE_DOT.format(selectedDate));
        bindOrdersData(getOrders(0, currentAmount));
    }

    /**
     * Removes the tapped tag and rebuilds every filter field from the tags that remain, so the
     * fields always match the visible tags.
     */
    @Override
    public void onRemoveFilterClicked(View view, FilterItem filterItem) {
        DragFlowLayout.DragItemManager dragItemManager = filterTagLayout.getDragItemManager();
        if (dragItemManager.getItems() != null && !dragItemManager.getItems().isEmpty()) {
            // Both the tag view and its item are removed from the manager.
            dragItemManager.removeItem(view);
            dragItemManager.removeItem(filterItem);
            log.debug("filter tag list changed");
            clearAllFilters();
            // A period tag restores both bounds from its pair. Those bounds were already filled
            // with the epoch or the end of today when the tag was made, so they come back as
            // explicit dates.
            for (Object object : dragItemManager.getItems()) {
                if (object instanceof FilterItem) {
                    FilterItem.OrderFilterType orderFilterType = ((FilterItem) object).getType();
                    Object filterObject = ((FilterItem) object).getValue();
                    switch (orderFilterType) {
                        case FILTER_ORDER_NUMBER:
                            orderNumberFilter = (String) filterObject;
                            break;
                        case FILTER_PERIOD:
                            @SuppressWarnings("unchecked")
                            Pair<Date, Date> period = (Pair) filterObject;
                            startPeriod = period.first;
                            endPeriod = period.second;
                            break;
                        case FILTER_PAYMENT_STATUS:
                            orderPaymentStatusFilter = (OrderPaymentStatus) filterObject;
                            break;
                        case FILTER_SERVICE_IN:
                            serviceInFilter = (ServiceIn) filterObject;
                            break;
                        case FILTER_CREATOR:
                            creatorFilter = (Employee) filterObject;
                            break;
                        case FILTER_PAYER:
                            payerFilter = (Employee) filterObject;
                            break;
                    }
                }
            }
            // Reloads from the first page; with no tags left, hasFilters becomes false and the day
            // view returns.
            updateFilters();
        }
    }

    @Override
    public void onLoaded() {
        log.debug("loaded from Realm");
        // Clears the paging guard once the adapter reports the appended rows.
        isLoading = false;
    }

    @Override
    public void onItemClicked(@NonNull Order selectedOrder) {
        // The detail screen is opened by order number.
        OrderDetailActivity.start(getContext(), selectedOrder.getOrderNumber());
    }
}
