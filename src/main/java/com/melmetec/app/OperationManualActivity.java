/*
 * Runs a screen for a manual cash withdrawal or deposit: the operator picks a subtype, types a
 * comment and an amount, and the activity records the operation and prints a slip for it. onCreate
 * reads the operation type from the intent, binds the views, fills the spinner with subtypes
 * matching that type, and starts the shift helper and the printer binding. The Continue button and
 * the toolbar proceed item both call proceed, which checks the fields. createManualOperation then
 * parses and limits the amount, createOperation acquires a shift and creates the operation off the
 * main thread, and printOperation prints the slip and marks the operation completed or failed.
 * sumInDraw is loaded once at creation and caps withdrawals.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melmetec.app.adapters.BaseHintSpinnerAdapter;
import com.melmetec.app.hardware.printer.PrinterPresenter;
import com.melmetec.app.services.IShiftToggleListener;
import com.melmetec.app.services.OperationService;
import com.melmetec.app.services.ServicesHelper;
import com.melmetec.icore.App;
import com.melmetec.icore.model.dictionaries.OperationSubType;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.Exchanger;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.views.MoneyEditText;
import com.melmetec.printerdocument.actions.PrintAction;

import io.realm.RealmQuery;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * logger, printerService, bindPrinterService and unbindPrinterService are used here but not
 * declared in this class, so they come from the superclass.
 */
public class OperationManualActivity extends CheckEmployeeSavedActivity {
    /**
     * Key under which start puts the operation type and onCreate reads it back.
     */
    private static final String EXTRA_OPERATION_MANUAL_TYPE = "OPERATION_MANUAL_TYPE";

    /**
     * Any other value, including the default 0 used when the extra is absent, makes onCreate call
     * finish.
     */
    public static final int OPERATION_WITHDRAWAL_TYPE = 1;
    public static final int OPERATION_ENTRY_TYPE = 2;

    @Bind(R.id.tool_bar)
    protected Toolbar toolbar;

    @Bind(R.id.operationSubtypes)
    protected Spinner operationSubtypes;

    @Bind(R.id.comment)
    protected EditText comment;

    @Bind(R.id.price)
    protected MoneyEditText price;

    @Bind(R.id.priceLayout)
    protected TextInputLayout priceLayout;

    @Bind(R.id.operationSubtypesLayout)
    protected TextInputLayout operationSubtypesLayout;

    @Bind(R.id.operationSubtypesLabel)
    protected TextView operationSubtypesLabel;

    @Bind(R.id.operationSubtypesContainer)
    protected View operationSubtypesContainer;


    /**
     * The code treats spinner position 0 as "nothing chosen", so real subtypes start at position 1
     * in every check below.
     */
    private BaseHintSpinnerAdapter<OperationSubType> subtypeAdapter;

    private ServicesHelper servicesHelper;
    private OperationService operationService;

    private PrinterPresenter printerPresenter;
    /**
     * Cash total from OperationService.getOperationSum, read once in onCreate; a withdrawal larger
     * than this is rejected in createManualOperation.
     */
    private BigDecimal sumInDraw = BigDecimal.ZERO;

    private int operationType = 0;

    private boolean operationInProgress;
    private Subscription createSubscription;

    /**
     * Does nothing when called from this activity itself. NEW_TASK lets a non-activity context
     * start it, and CLEAR_TOP reuses an instance already in the task by removing the activities
     * above it.
     */
    public static void start(Context context, int operationType) {
        if (!(context instanceof OperationManualActivity)) {
            Intent starter = new Intent(context, OperationManualActivity.class);
            starter.putExtra(OperationManualActivity.EXTRA_OPERATION_MANUAL_TYPE, operationType);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(starter);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_manual);
        // printOperation later uses printerService from this binding; onDestroy unbinds it.
        bindPrinterService();
        // Must follow setContentView so the @Bind fields can be found; the toolbar, label and
        // spinner are used right below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        operationType = getIntent().getIntExtra(EXTRA_OPERATION_MANUAL_TYPE, 0);
        // finish only schedules closing, so the setup below still runs before the screen goes
        // away.
        if (operationType != OPERATION_WITHDRAWAL_TYPE && operationType != OPERATION_ENTRY_TYPE)
            finish();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The title and the spinner label both follow the operation type.
            if (isWithdrawal()) {
                getSupportActionBar().setTitle(R.string.activity_withdraw_funds_title);
                operationSubtypesLabel.setText(getString(R.string.manual_cash_operations_payout_types));
            } else {
                getSupportActionBar().setTitle(R.string.activity_add_funds_title);
                operationSubtypesLabel.setText(getString(R.string.manual_cash_operations_deposit_types));
            }
        }

        // Listeners and the spinner are set up before any user input; initSpinner also depends on
        // operationType already being read.
        init();
        initSpinner();
        initFocusNext();

        operationService = new OperationService();
        // Not reloaded later, so the withdrawal limit reflects the drawer at the moment the screen
        // opened.
        sumInDraw = operationService.getOperationSum();

        // All shift callbacks are empty; the helper is used only for acquireShift in
        // createOperation and is stopped in onDestroy.
        servicesHelper = new ServicesHelper(this, new IShiftToggleListener() {
            @Override
            public void onShiftOpen(boolean isNetworkUnavailable) { }

            @Override
            public void onShiftClosed(boolean isNetworkUnavailable) { }

            @Override
            public void onCloseError(String message) { }
        });
        servicesHelper.start();

        TextView nextButton = (TextView) findViewById(R.id.next_button);
        nextButton.setText(R.string.action_continue);
        nextButton.setOnClickListener(view -> proceed());

        findViewById(R.id.back_button).setOnClickListener(view -> onBackPressed());
    }

    /**
     * Clears the amount error when the field is touched or once it holds text. The touch listener
     * returns false, so the touch still reaches the field and it keeps working normally.
     */
    private void init() {
        price.setOnTouchListener((v, event) -> {
            priceLayout.setError(null);
            price.getBackground().clearColorFilter();
            return false;
        });

        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting all the text does not clear or set the error; only proceed sets it.
                if (s.length() > 0) {
                    priceLayout.setError(null);
                    price.getBackground().clearColorFilter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Gives the order subtype, then comment, then amount: choosing a real subtype (position above
     * 0) moves focus to the comment, and "next" from the comment goes to the amount.
     */
    private void initFocusNext() {
        operationSubtypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0)
                    comment.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        comment.setNextFocusDownId(R.id.price);
    }

    /**
     * Reads the subtypes inside a repository transaction. Only those whose isEntry matches this
     * screen are kept (true for deposits, false for withdrawals), and the one with id 5 is always
     * left out.
     */
    private void initSpinner() {
        Func1<RealmQuery<OperationSubType>, RealmQuery<OperationSubType>> filter = query -> {
            query.notEqualTo("id", 5);
            query.equalTo("isEntry", !isWithdrawal());

            return query;
        };

        List<OperationSubType> withdrawTypes = App.getInstance().getRepository()
                .executeTransaction(transaction -> { return transaction.readAll(OperationSubType.class, filter); });

        // Each subtype is shown by its title.
        subtypeAdapter = new BaseHintSpinnerAdapter<OperationSubType>(this, withdrawTypes) {
            @Override
            protected String getItemStringValue(@NonNull OperationSubType withdrawType) {
                return withdrawType.getTitle();
            }
        };
        operationSubtypes.setAdapter(subtypeAdapter);
        // Touching the spinner removes the error text and the red tint set by
        // highlightSubTypeFields; returning false lets the spinner still open.
        operationSubtypes.setOnTouchListener((v, event) -> {
            operationSubtypesLayout.setError(null);
            operationSubtypes.getBackground().clearColorFilter();
            return false;
        });
    }

    private boolean isWithdrawal() {
        return operationType == OPERATION_WITHDRAWAL_TYPE;
    }


    // region Menu
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the custom action view is set up again every
        // time.
        MenuItem menuItem = menu.findItem(R.id.proceed);
        initProceedMenuItem(menuItem);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * A custom action view handles its own clicks, so the clickable container forwards them to
     * onOptionsItemSelected, which reaches the R.id.proceed branch.
     */
    private void initProceedMenuItem(@NonNull MenuItem menuItem) {
        FrameLayout rootView = (FrameLayout) menuItem.getActionView();
        LinearLayout clickable = (LinearLayout) rootView.findViewById(R.id.clickable);
        ImageView icon = (ImageView) rootView.findViewById(R.id.icon);
        icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check));
        icon.setColorFilter(ContextCompat.getColor(this, R.color.toolbarIcon));
        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText(getString(R.string.proceed));
        title.setTextColor(ContextCompat.getColor(this, R.color.toolbarIcon));
        clickable.setOnClickListener(view -> onOptionsItemSelected(menuItem));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.operation_manual_menu, menu);
        return true;
    }

    /**
     * home closes the screen; unknown ids return false so other handlers may take them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.proceed:
                proceed();
                break;
            default:
                return false;
        }

        return true;
    }
    // endregion

    protected void proceed() {
        // Needs both a real subtype (position above 0) and a non-empty amount. Otherwise every
        // missing field, one or both, is marked with the same message.
        if (operationSubtypes.getSelectedItemPosition() > 0 && !price.getText().toString().isEmpty()) {
            createManualOperation();
        } else {
            highlightRequiredFields(getString(R.string.manual_cash_operations_empty_error));
        }
    }

    private void highlightRequiredFields(@NonNull String errorMsg) {
        if (operationSubtypes.getSelectedItemPosition() == 0) {
            highlightSubTypeFields(errorMsg);
        }

        if (price.getText().length() == 0) {
            highlightPriceFields(errorMsg);
        }
    }

    /**
     * mutate gives this view its own copy of the background, so the red tint does not spread to
     * other views sharing that drawable. Focus is dropped first when already held, so requestFocus
     * moves it onto the container again.
     */
    private void highlightSubTypeFields(@NonNull String errorMsg) {
        logger.debug("Operation subtypes: {}", errorMsg);

        operationSubtypesLayout.setError(errorMsg);
        operationSubtypes.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, R.color.red), PorterDuff.Mode.SRC_IN);

        if (operationSubtypesContainer.hasFocus()) {
            operationSubtypesContainer.clearFocus();
        }
        operationSubtypesContainer.requestFocus();
    }

    /**
     * Same steps as highlightSubTypeFields, applied to the amount field and its layout.
     */
    private void highlightPriceFields(@NonNull String errorMsg) {
        logger.debug("Price: {}", errorMsg);
        priceLayout.setError(errorMsg);
        price.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, R.color.red), PorterDuff.Mode.SRC_IN);

        if (priceLayout.hasFocus()) {
            priceLayout.clearFocus();
        }
        priceLayout.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shift helper and releases the printer binding started in onCreate.
        servicesHelper.stop();
        if (createSubscription != null) createSubscription.unsubscribe();
        unbindPrinterService();
    }

    private void createManualOperation() {
        BigDecimal priceBigDecimal;
        try {
            // The parse result is cast to BigDecimal. Any RuntimeException here, for example from
            // that cast, marks the amount invalid and stops.
            priceBigDecimal = (BigDecimal) Formats.AMOUNT.parse(price.getText().toString(), new ParsePosition(0));
        } catch (RuntimeException exception) {
            logger.error("Error: ", exception);
            highlightPriceFields(getString(R.string.manual_cash_operations_invalid_input_error));
            return;
        }
        if (priceBigDecimal == null) {
            highlightPriceFields(getString(R.string.manual_cash_operations_invalid_input_error));
            return;
        }

        // An amount equal to the cash in the drawer passes. With 500 in the drawer, 500.00 goes on
        // and 500.01 stops here with the error on the amount field.
        if (isWithdrawal() && sumInDraw.compareTo(priceBigDecimal) == -1) {
            highlightPriceFields("Введенная сумма больше количества наличности в кассе");
            return;
        }

        // The spinner position indexes the adapter directly; a null item stops the flow with only
        // a debug log.
        OperationSubType entryType = subtypeAdapter.getItem(operationSubtypes.getSelectedItemPosition());
        if (entryType == null) {
            logger.debug("OperationSubType null");
            return;
        }

        // main operation type: 4 for an entry, 3 for a withdrawal
        int mainType;
        if (entryType.isEntry()) mainType = 4;
        else mainType = 3;
        // The subtype id is sent along with the main type to OperationService.createManual.
        int id = entryType.getId();
        // The lambdas below capture this copy of the amount.
        final BigDecimal finalPriceBigDecimal = priceBigDecimal;

        // Only withdrawals above 100 000 ask for confirmation: 100 000 goes straight through,
        // while 100 000.01 shows the dialog. Continue creates the operation, and cancel puts focus
        // back on the amount. Deposits never prompt.
        if (isWithdrawal() && priceBigDecimal.compareTo(BigDecimal.valueOf(100_000)) == 1)
            CommonDialogBuilder.showContinueCancelDialog(OperationManualActivity.this,
                    getString(R.string.operation_manual_big_sum_warning), "",
                    () -> createOperation(mainType, id, comment.getText().toString(), finalPriceBigDecimal),
                    () -> price.requestFocus());
        else
            createOperation(mainType, id, comment.getText().toString(), finalPriceBigDecimal);
    }

    /**
     * Acquires a shift, then creates the operation for it, passing the amount as a plain string
     * with no exponent (1E+3 becomes "1000"). The work runs on the IO scheduler and the result
     * comes back on the main thread for printing. Errors are logged and allow another attempt,
     * and the screen stays open.
     */
    private void createOperation(int mainType, int id, @NonNull String comment, @NonNull BigDecimal priceBigDecimal) {
        if (operationInProgress) return;
        operationInProgress = true;
        createSubscription = servicesHelper.acquireShift()
                .flatMap(shift -> operationService.createManual(mainType, id, comment, priceBigDecimal.toPlainString(), shift))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(operation -> printOperation(operation),
                        throwable -> {
                            operationInProgress = false;
                            logger.error("Unable to create operation", throwable);
                        });
    }

    /**
     * Builds a withdrawal or deposit slip from the amount read again from the price field through
     * Exchanger. On a successful print it completes the operation with status 2, closes the screen
     * and shows a toast. On failure it completes it with status 3, logs the error and stays open.
     */
    final void printOperation(Operation operation) {
        // A new presenter is made for each print, using the printerService bound in onCreate.
        printerPresenter = new PrinterPresenter(this, printerService);
        BigDecimal amount = Exchanger.getAmount(price);
        List<PrintAction> data = isWithdrawal() ? DocumentFactory.createWithdrawal(amount) : DocumentFactory.createInput(amount);

        printerPresenter.printSingle(data)
                .subscribe(result -> {
                    operationService.completeOperation(operation, 2);
                    finish();
                    Toast.makeText(OperationManualActivity.this, R.string.text_operation_complete, Toast.LENGTH_SHORT).show();
                }, t -> {
                    operationService.completeOperation(operation, 3);
                    operationInProgress = false;
                    logger.error("print operation error", t);
                    Toast.makeText(OperationManualActivity.this, R.string.text_manual_operation_error, Toast.LENGTH_SHORT).show();
                });
    }
}
