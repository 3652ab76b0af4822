/*
 * Shows a read-only detail screen for one stored operation, identified by an operation number
 * passed as an intent extra. onCreate binds the views, sets the toolbar title and subtitle, and
 * caches every operation status from the repository. init then adds a base-info panel, a payment
 * panel and, when history exists, a collapsible status-history panel to the details layout. Each
 * panel builder looks the operation up again by the same number, and status, employee, type and
 * service names are resolved by per-row repository lookups.
 */
package com.melmetec.app;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.icore.App;
import com.melmetec.icore.model.dictionaries.OperationSubType;
import com.melmetec.icore.model.dictionaries.OperationType;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.OperationStatus;
import com.melmetec.icore.model.orders.OperationStatusHistory;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.Util;
import com.melmetec.icore.views.KeyValueView;
import com.melmetec.icore.views.LayoutWrapContentUpdater;

import java.util.List;

public class OperationDetailActivity extends CheckEmployeeSavedActivity {

  /**
   * Intent extra key for the operation number; start writes it and onCreate and every panel
   * builder read it back.
   */
  private static final String EXTRA_OPERATION_NUMBER = "OPERATION_NUMBER";

  @Bind(R.id.toolbar)
  protected Toolbar toolbar;

  @Bind(R.id.scrollView)
  protected ScrollView scrollView;

  @Bind(R.id.details)
  protected LinearLayout details;

  /**
   * Kept as a field so updatePaymentView can hide the payment panel when the service slug matches
   * none of its cases.
   */
  KeyValueView paymentView;

  /**
   * Loaded once in onCreate before init, so getOperationStatusName can resolve status ids without
   * a repository read per row.
   */
  private List<OperationStatus> operationStatuses;

  /**
   * Does nothing when called from this screen itself, so a detail screen never launches another
   * copy of itself. NEW_TASK lets a non-activity context start it, and CLEAR_TOP reuses an
   * existing instance in the task and drops the screens above it.
   */
  public static void start(@NonNull final Context context, @NonNull final Operation operation) {
    if (!(context instanceof OperationDetailActivity)) {
      Intent intent = new Intent(context, OperationDetailActivity.class);
      intent.putExtra(EXTRA_OPERATION_NUMBER, operation.getOperationNumber());
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_operation_detail);
    // Binding must follow setContentView so toolbar, scrollView and details exist before init uses
    // them.
    ButterKnife.bind(this);

    String operationNumber = getIntent().getStringExtra(EXTRA_OPERATION_NUMBER);

    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.cash_operation_detail);
      // The operation number fills the placeholder in the subtitle format string.
      actionBar.setSubtitle(String.format(getString(R.string.operations_report_operation_number), operationNumber));
    }

    Repository repository = App.getInstance().getRepository();
    // Must finish before init, because the base and history panels resolve status titles from this
    // list.
    operationStatuses = repository.readSync(OperationStatus.class);

    init();
  }

  private void init() {
    // CHANGING transitions animate the details layout when a panel opens, closes or is hidden.
    LayoutTransition layoutTransition = new LayoutTransition();
    layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
    details.setLayoutTransition(layoutTransition);

    KeyValueView baseView = new KeyValueView(this);
    details.addView(baseView);

    paymentView = new KeyValueView(this);
    details.addView(paymentView);

    // Panels are added before they are filled, so their order in details is always base, payment,
    // then history.
    updateBaseView(baseView);
    updatePaymentView(paymentView);
    initStatusHistoryView();
  }

  private void updateBaseView(KeyValueView baseView) {
    Repository repository = App.getInstance().getRepository();
    baseView.clearContent();
    baseView.setTitle(getString(R.string.operation_detail_base_info));

    String operationNumber = getIntent().getStringExtra(EXTRA_OPERATION_NUMBER);
    Operation operation = repository.getByOperationNumber(operationNumber);
    // An unknown operation number leaves the panel with only its title.
    if (operation != null) {
      baseView.addKeyValue(getString(R.string.operation_detail_operation_number), operation.getOperationNumber());
      baseView.addKeyValue(getString(R.string.operation_detail_time_create), Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(operation.getTimeCreate()));
      baseView.addKeyValue(getString(R.string.operation_detail_status), getOperationStatusName(operation.getStatusId()));
      baseView.addKeyValue(getString(R.string.operation_detail_type), getOperationType(operation));
      baseView.addKeyValue(getString(R.string.operation_detail_sum), Util.representAmount(operation.getSumBigDecimal(), operation.getCurrencyId()));
      // The shift number comes from the current app settings, not from the operation record.
      baseView.addKeyValue(getString(R.string.operation_detail_shift_number), String.valueOf(RetailApp.getInstance().getSettings().getSoftwareShiftNumber()));
      baseView.addKeyValue(getString(R.string.operation_detail_employee), getEmployeeName(operation.getEmployeeId()));
      baseView.addKeyValue(getString(R.string.operation_detail_comment), operation.getComment());
      baseView.addKeyValue(getString(R.string.operation_detail_service_in), getServiceIn(operation.getServiceInSlug()));
    }
  }

  private void updatePaymentView(KeyValueView baseView) {
    Repository repository = App.getInstance().getRepository();
    baseView.clearContent();
    baseView.setTitle(getString(R.string.operation_detail_payment_info));

    String operationNumber = getIntent().getStringExtra(EXTRA_OPERATION_NUMBER);
    Operation operation = repository.getByOperationNumber(operationNumber);
    if (operation != null) {
      // The first slug group shows payment id, account number and payer identifier. The second
      // shows RRN, card number, terminal id and authorization code. "external" shows only the
      // change value.
      switch (operation.getServiceInSlug()) {
        case "alfa":
        case "terminals_ru":
        case "i_bonus":
        case "payin_payout":
          baseView.addKeyValue(getString(R.string.operation_detail_payment_in_id), checkString(operation.getPaymentInId()));
          baseView.addKeyValue(getString(R.string.operation_detail_account_number), checkString(operation.getAccountNumber()));
          baseView.addKeyValue(getString(R.string.operation_detail_payers_ident), checkString(operation.getPayersIdentifier()));
          break;
        case "goswiff":
        case "external_plastic_cards":
        case "payme_alfa":
        case "inpas_in":
        case "paynet":
          baseView.addKeyValue(getString(R.string.operation_detail_rnn), checkString(operation.getRrn()));
          baseView.addKeyValue(getString(R.string.operation_detail_card_number), checkString(operation.getCardNumber()));
          baseView.addKeyValue(getString(R.string.operation_detail_terminal_id), checkString(operation.getTerminalId()));
          baseView.addKeyValue(getString(R.string.operation_detail_auth_code), checkString(operation.getAuthorizationCode()));
          break;
        case "external":
          baseView.addKeyValue(getString(R.string.operation_detail_charge), checkString(operation.getChange()));
          break;
        default:
          // Any other slug hides the payment panel entirely instead of showing a titled empty
          // block.
          paymentView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Replaces a missing value with a dash, e.g. a null RRN is shown as "-".
   */
  private String checkString(String text) {
    return text == null ? "-" : text;
  }

  private void initStatusHistoryView() {
    Repository repository = App.getInstance().getRepository();
    String operationNumber = getIntent().getStringExtra(EXTRA_OPERATION_NUMBER);
    Operation operation = repository.getByOperationNumber(operationNumber);
    // The history panel is created only when at least one history entry exists, so operations
    // without history show just two panels.
    if (operation != null && operation.getStatusHistory() != null && !operation.getStatusHistory().isEmpty()) {
      KeyValueView statusHistoryView = new KeyValueView(this);
      details.addView(statusHistoryView);
      updateStatusHistoryView(statusHistoryView, operation);
    }
  }

  private void updateStatusHistoryView(KeyValueView statusHistoryView, @NonNull Operation operation) {
    statusHistoryView.clearContent();
    statusHistoryView.setTitle(getString(R.string.operation_detail_status_history));
    statusHistoryView.setClosable(true);
    // The scroll is posted so it runs after the expanded panel has been laid out, bringing the
    // history rows into view.
    statusHistoryView.setOnOpenListener(() -> scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN)));
    // The panel starts collapsed until the user opens it.
    statusHistoryView.close();
    if (operation.getStatusHistory() != null) {
      // The header row sits above the entries, and each entry adds date-time, status title and
      // employee name as three columns.
      View headerView = LayoutInflater.from(this).inflate(R.layout.operation_detail_status_history_header, null);
      statusHistoryView.addCustomView(headerView);
      for (OperationStatusHistory operationStatus : operation.getStatusHistory()) {
        String dateTime = Formats.DATE_FORMAT_INSTANCE_WITH_SECONDS.format(operationStatus.getTimeCreate());
        String status = getOperationStatusName(operationStatus.getStatusId());
        statusHistoryView.addTripleValueView(dateTime, status, getEmployeeName(operationStatus.getEmployeeId()));
      }
    }
    // Recomputes the wrap-content size of details after rows were added, so its height fits the
    // new content.
    LayoutWrapContentUpdater.wrapContentAgain(details);
  }

  private String getServiceIn(String serviceInSlug) {
    Repository repository = App.getInstance().getRepository();
    ServiceIn serviceIn = repository.getBySlug(ServiceIn.class, serviceInSlug);
    return serviceIn.getTitle();
  }

  /**
   * Builds last name, a space, then first name, e.g. last name "L" and first name "F" give "L F".
   */
  private String getEmployeeName(long employeeId) {
    Repository repository = App.getInstance().getRepository();
    Employee employee = repository.getById(Employee.class, employeeId);
    return employee.getLastName() + " " + employee.getFirstName();
  }

  @NonNull
  private String getOperationType(Operation operation) {
    Repository repository = App.getInstance().getRepository();

    String result;
    OperationType type = repository.getById(OperationType.class, operation.getTypeId());
    // Types 3 and 4 are shown by their subtype title
    if (type.getId() == 4 || type.getId() == 3) {
      // The displayed title comes from the operation's subtype id rather than its type id.
      OperationSubType entryType = repository.getById(OperationSubType.class, operation.getSubtypeId());
      result = entryType.getTitle();
    } else {
      result = type.getTitle();
    }

    return result;
  }

  @NonNull
  private String getOperationStatusName(int statusId) {
    // Falls back to an empty string when the list is missing or holds no matching id. Because the
    // loop never stops early, the last match wins when ids repeat.
    String result = "";
    if (operationStatuses != null && !operationStatuses.isEmpty()) {
      for (OperationStatus operationStatus : operationStatuses) {
        if (operationStatus.getId() == statusId) {
          result = operationStatus.getTitle();
        }
      }
    }
    return result;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the toolbar up arrow is handled: it closes this screen. Every other item returns false,
    // leaving it unconsumed.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }

    return false;
  }
}
