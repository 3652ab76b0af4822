/*
 * Queues printer operations (printing receipts, X and Z reports, a test check, opening a shift or
 * the cash drawer, and fiscal queries) and runs them one at a time. Each queued step shows a
 * progress dialog, runs its Single on an io thread, and reports the outcome through onEvent on the
 * main thread. That outcome advances the queue, shows an error dialog with retry and close
 * buttons, and forwards the event to one EventListener. On printers without a knife, receipts are
 * split at cut actions and printing can pause until continuePrinting is called. printSingle wraps
 * a print in a Single by registering an inner listener.
 */
package com.melmetec.app.hardware.printer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.hardware.PrinterService;
import com.melmetec.app.network.common.Response;
import com.melmetec.app.network.printer.networkapi.ResponseException;
import com.melmetec.icore.utils.CommonDialogBuilder;
import com.melmetec.icore.utils.ServerLog;
import com.melmetec.printerdocument.actions.CutAction;
import com.melmetec.printerdocument.actions.MainDocument;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.CommonPrintError;
import com.melmetec.printerlib.Printer;
import com.melmetec.printerlib.UserResponse;
import com.melmetec.printerlib.exceptions.PrintException;
import com.melmetec.printerlib.exceptions.PrinterIsNull;
import com.melmetec.printerlib.model.FiscalInformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PrinterPresenter {
    /**
     * Event codes for onEvent and EventListener. INIT and START are only forwarded to the
     * listener, and START also retitles the dialog. END and NOT_PRINTED_CODE advance the queue.
     * ERROR opens the error dialog.
     */
    protected final static int INIT = 0;
    protected final static int START = 1;
    protected final static int END = 2;
    protected final static int ERROR = 3;
    private final static int NOT_PRINTED_CODE = 4;

    private final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * Holds the callback for the latest pause; each new pause overwrites it, so continuePrinting
     * can resume only the most recent one.
     */
    private PrinterService printerService;
    private UserResponse userResponse;
    private Activity activity;
    private ProgressDialog dialog;
    /**
     * When true, the END event finishes the activity after the queue advances.
     */
    private boolean isCloseActivityAfterPrint = false;
    /**
     * FIFO queue of wrapped printer actions. The head is the action currently running and is
     * removed only when it ends or its error dialog is closed.
     */
    private List<Action0> printActionsList = new ArrayList<>();
    /**
     * Busy flag: true while the head action is running, so run() does not start a second action.
     */
    private AtomicBoolean bool = new AtomicBoolean();
    /**
     * Only one listener is kept, and printSingle replaces it.
     */
    protected EventListener listener;

    public PrinterPresenter(Activity activity, PrinterService printerService) {
        this.activity = activity;
        this.printerService = printerService;
        // The dialog exists only if an activity was given, and showPrepareDialog and dismiss check
        // for that.
        createDialog();
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    private void createDialog() {
        if (activity != null) {
            dialog = new ProgressDialog(activity);
            // Cancelable, so the user can hide the progress dialog, but the queue stays busy until
            // the action reports back.
            dialog.setCancelable(true);
            dialog.setOwnerActivity(activity);
        }
    }

    // Emits the object only after continuePrinting() is called
    private <T> Single<T> waitUserResponse(final T object, final Action0 onWait) {
        // The body runs on each subscription. onWait fires first so the caller can prompt the
        // user, then a UserResponse is stored whose continuePrinting emits the held object and
        // completes the Single.
        return Single.create(new Single.OnSubscribe<T>() {
            @Override
            public void call(final SingleSubscriber<? super T> subscriber) {
                onWait.call();
                userResponse = new UserResponse() {
                    @Override
                    public void continuePrinting() {
                        subscriber.onSuccess(object);
                    }
                };
            }
        });
    }

    private Single<List<CheckAttributes>> printCheck(@NonNull final Collection<PrintAction> actions, final Action0 onWait) {
        // The action list is sent after the printer is resolved, so the knife check uses the
        // current printer.
        return printerService.getPrinter().flatMap(new Func1<Printer, Single<List<CheckAttributes>>>() {
            @Override
            public Single<List<CheckAttributes>> call(Printer printer) {
                Single<List<CheckAttributes>> single;
                // Documents are marked as the printing order only in this branch; the knife-less
                // path prints without marking them.
                if (printer.isKnifePresent()) {
                    // Marking happens before the print is subscribed, so runNextAction's
                    // applyPrintingOrder sees the marked order once END arrives.
                    checkActions(actions);
                    single = printerService.print(actions);
                } else {
                    single = printChecksWithoutKnife(actions, onWait).toSingle();
                }
                return single;
            }
        });
    }

    /**
     * An already printed order (a copy asked for on the order's screen) is printed again without
     * being marked. Every other MainDocument is marked as the printing order; applyPrintingOrder is
     * called later, when the queue advances or a printSingle print completes.
     */
    private void checkActions(Collection<PrintAction> actions) {
        for (PrintAction action : actions) {
            if (action instanceof MainDocument) {
                MainDocument document = (MainDocument) action;
                Long documentNumber = document.getNumber();
                if (!printerService.isOrderAlreadyPrinted(documentNumber)) {
                    printerService.setPrintingOrder(documentNumber);
                }
            }
        }
    }

    // Splits the actions at cut actions and prints each part separately
    private Observable<List<CheckAttributes>> printChecksWithoutKnife(@NonNull final Collection<PrintAction> actions, final Action0 onWait) {
        // Worked example: [A, B, Cut(CUT_OR_PAUSE), C, null, D] emits [A, B] with the
        // delay-after-slip setting as its wait flag, then [C, D] with no wait. Nulls are skipped,
        // and cut actions never reach the printer. A cut in any other mode is dropped without
        // splitting.
        return Observable.create(new Observable.OnSubscribe<ActionsList>() {
            @Override
            public void call(rx.Subscriber<? super ActionsList> subscriber) {
                List<PrintAction> printActions = new ArrayList<>();
                for (PrintAction action : actions) {
                    if (action != null) {
                        if (action instanceof CutAction) {
                            sendPrintActions(subscriber, printActions, (CutAction) action);
                        } else {
                            printActions.add(action);
                        }
                    }
                }
                // The trailing chunk never waits for the user, because nothing follows it.
                if (!printActions.isEmpty()) {
                    subscriber.onNext(new ActionsList(printActions, false));
                }
                subscriber.onCompleted();
            }
        }).concatMap(new Func1<ActionsList, Observable<List<CheckAttributes>>>() {
            @Override
            public Observable<List<CheckAttributes>> call(final ActionsList actionsList) {
                return printerService.print(actionsList.getActionList())
                        .flatMap(new Func1<List<CheckAttributes>, Single<List<CheckAttributes>>>() {
                            @Override
                            public Single<List<CheckAttributes>> call(List<CheckAttributes> checkAttributes) {
                                return actionsList.isNeedWaitUserResponse()
                                        ? waitUserResponse(checkAttributes, onWait).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                                        : Single.just(checkAttributes);
                            }
                        }).toObservable();
            }
        }).collect(new Func0<List<CheckAttributes>>() {
            @Override
            public List<CheckAttributes> call() {
                return new ArrayList<CheckAttributes>();
            }
        }, new Action2<List<CheckAttributes>, List<CheckAttributes>>() {
            @Override
            public void call(List<CheckAttributes> checkAttributes, List<CheckAttributes> attributes) {
                checkAttributes.addAll(attributes);
            }
        });
    }

    private void sendPrintActions(rx.Subscriber<? super ActionsList> subscriber, List<PrintAction> printActions, CutAction action) {
        // Read on every cut, so a settings change applies to the next split.
        boolean needDelay = RetailApp.getInstance().getSettings().isNeedDelayAfterSlip();
        if (action.getActionMode() == CutAction.ActionMode.CUT_OR_PAUSE && !printActions.isEmpty()) {
            // A copy is sent because printActions is cleared and reused for the next chunk. An
            // empty pending list sends nothing, so consecutive cuts produce no empty print.
            subscriber.onNext(new ActionsList(new ArrayList<>(printActions), needDelay));
            printActions.clear();
        }
    }

    /**
     * With the no-op onWait, a pause on a knife-less printer shows no prompt and still needs
     * continuePrinting to resume.
     */
    public void print(@NonNull final Collection<PrintAction> actions) {
        print(actions, new Action0() {
            @Override
            public void call() {

            }
        });
    }

    public void print(@NonNull final Collection<PrintAction> actions, final Action0 onWait) {
        printerAction(printCheck(actions, onWait), R.string.printer_action_print_document);
    }

    /**
     * Does nothing if no pause has started yet.
     */
    public void continuePrinting() {
        if (userResponse != null) {
            userResponse.continuePrinting();
        }
    }

    public Single<Void> printSingle(@NonNull PrintAction action) {
        return printSingle(Collections.singletonList(action));
    }

    /**
     * The listener is replaced when this is called, not when the Single is subscribed. The print
     * is queued only on subscription. The Single succeeds on END and fails only when the error
     * dialog's Close button is pressed; Retry keeps it pending.
     */
    public Single<Void> printSingle(@NonNull Collection<PrintAction> actions) {
        Subscriber subscriber = new Subscriber(actions);
        setListener(subscriber);
        return Single.create(subscriber);
    }

    public void printReportX() {
        // The cashier-name lookup and the report are chained into one Single, which is subscribed
        // only when the step reaches the head of the queue.
        Single<String> cashierName = RetailApp.getInstance().getCashierName();
        // Copied into a final local so the anonymous Func1 can capture it.
        final PrinterService printerService = this.printerService;
        printerAction(cashierName.flatMap(new Func1<String, Single<Boolean>>() {
            @Override
            public Single<Boolean> call(String name) {
                return printerService.reportX(name);
            }
        }), R.string.printer_action_print_report_x);
    }

    public void printReportZ() {
        Single<String> cashierName = RetailApp.getInstance().getCashierName();
        final PrinterService printerService = this.printerService;
        printerAction(cashierName.flatMap(new Func1<String, Single<Boolean>>() {
            @Override
            public Single<Boolean> call(String name) {
                return printerService.reportZ(name);
            }
        }), R.string.printer_action_print_report_z);
    }

    public void test() {
        // The toast appears only after success, not when a missing printer is turned into END.
        printerAction(printerService.test(), R.string.printer_action_print_test, new Action0() {
            @Override
            public void call() {
                Toast.makeText(activity, R.string.print_test_check_successfull, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void openShift() {
        Single<String> cashierName = RetailApp.getInstance().getCashierName();
        final PrinterService printerService = this.printerService;
        printerAction(cashierName.flatMap(new Func1<String, Single<Boolean>>() {
            @Override
            public Single<Boolean> call(String name) {
                return printerService.openShift(name);
            }
        }), R.string.printer_action_open_shift);
    }

    public void openMoneyBox() {
        printerAction(printerService.openMoneyBox(), R.string.printer_action_open_money_box);
    }

    public void getShiftInformation(Action1<FiscalInformation> onSuccess) {
        // The callback runs on the thread the service emits on, ahead of the switch to the main
        // thread, and before the END event.
        printerAction(printerService.getShiftInformation().doOnSuccess(onSuccess), R.string.get_shift_information);
    }

    public void getLastCheckInformation() {
        printerAction(printerService.getLastCheckInformation(), R.string.get_last_check_information);
    }

    private void showPrepareDialog(String actionMessage) {
        if (dialog != null) {
            dialog.setMessage(actionMessage);
            dialog.show();
        }
    }

    /**
     * Resolves the message through the current activity, so it needs an attached activity when
     * called.
     */
    private void printerAction(Single<?> printerAction, int resourceId) {
        printerAction(printerAction, activity.getString(resourceId), new Action0() {
            @Override
            public void call() {
            }
        });
    }

    private void printerAction(Single<?> printerAction, int resourceId, Action0 onSuccess) {
        printerAction(printerAction, activity.getString(resourceId), onSuccess);
    }

    // Queues the action; actions run one at a time
    protected void printerAction(final Single<?> printerAction, final String actionMessage, final Action0 onSuccess) {
        // This wrapper is what sits in the queue. The Single itself does nothing until the wrapper
        // subscribes to it, and Retry calls the same wrapper again.
        Action0 print = new Action0() {
            @Override
            public void call() {
                log.debug("****************** PRINTER ACTION *********************");
                showPrepareDialog(actionMessage);
                printerAction.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // END runs runNextAction first, so the next queued action is
                                // already started when onSuccess runs.
                                onEvent(END, null, o);
                                onSuccess.call();
                                log.debug("*************** PRINTER ACTION COMPLETE ***************");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A missing printer is an error only in fiscal mode. Otherwise it
                                // becomes END with null data, which advances the queue but skips
                                // onSuccess.
                                if (throwable instanceof PrinterIsNull) {
                                    boolean deviceFiscalMode = RetailApp.getInstance().getSettings().getDeviceFiscalMode();
                                    if (deviceFiscalMode) {
                                        String message = activity.getString(R.string.error_must_be_printer);
                                        PrinterPresenter.this.onEvent(ERROR, message, null);
                                    } else {
                                        PrinterPresenter.this.onEvent(PrinterPresenter.END, "", null);
                                    }
                                } else {
                                    PrinterPresenter.this.onEvent(PrinterPresenter.ERROR, throwable.getLocalizedMessage(), throwable);
                                }
                            }
                        });
            }
        };
        printActionsList.add(print);
        // If another action is running, run() returns at once and this one waits in the queue.
        run();
    }

    /**
     * Only the caller that flips the busy flag from false to true starts the head action. Further
     * calls return at once until runNextAction or the retry button clears the flag. An empty queue
     * clears the flag again, so the next printerAction's run() call starts its action.
     */
    private void run() {
        if (bool.compareAndSet(false, true)) {
            Action0 action = null;
            if (printActionsList != null && !printActionsList.isEmpty()) {
                action = printActionsList.get(0);
            }
            if (action != null) {
                action.call();
            } else {
                bool.set(false);
            }
        }
    }

    public void onDetach() {
        // While no activity is attached, onEvent drops every event, including posted ones, so
        // nothing advances the queue.
        activity = null;
    }

    /**
     * Off the main thread, the call re-posts itself to the main looper with the same arguments.
     * The activity is checked again when the posted call runs.
     */
    public void onEvent(final int code, final String errorMessage, final Object data) {
        if (activity != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                log.debug("printer event {} {}", getEventName(code), errorMessage);
                switch (code) {
                    case INIT: {
                        if (listener != null) {
                            listener.onEvent(code, null);
                        }
                        break;
                    }
                    case START: {
                        if (dialog != null) {
                            dialog.setMessage(activity.getString(R.string.print));
                        }
                        if (listener != null) {
                            listener.onEvent(code, null);
                        }
                        break;
                    }
                    case END: {
                        // Order matters: the progress dialog closes and the next action starts
                        // before the activity may finish and before the listener sees the result.
                        dismiss();
                        runNextAction();
                        if (this.isCloseActivityAfterPrint) {
                            activity.finish();
                        }
                        if (listener != null) {
                            listener.onEvent(code, (List<CheckAttributes>) data);
                        }
                        break;
                    }
                    case NOT_PRINTED_CODE: {
                        // Advances the queue like END, but without notifying the listener or
                        // finishing the activity.
                        dismiss();
                        runNextAction();
                        break;
                    }
                    case ERROR: {
                        dismiss();
                        // A null message adds nothing. A message such as "Paper end" goes on a new
                        // line after the generic print-error text.
                        String message = errorMessage == null ? "" : "\n" + errorMessage;
                        Throwable error = (Throwable) data;
                        // The server log is sent as soon as the dialog opens, whichever button the
                        // user then picks.
                        sendErrorLogToServer(error);
                        AlertDialog alertDialog = new CommonDialogBuilder(activity)
                                .setMessage(activity.getString(R.string.print_error) + message)
                                .setPositiveButton(activity.getString(R.string.print_retry))
                                .setNegativeButton(activity.getString(R.string.button_close), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (listener != null) {
                                            listener.onEvent(code, null);
                                        }
                                        bool.set(false);
                                        printActionsList.remove(0);
                                        run();
                                    }
                                })
                                .create(new CommonDialogBuilder.OnPositiveClickListener() {

                                    @Override
                                    public void onPositiveClick(AlertDialog dialog, Map fields, CommonDialogBuilder.ErrorCreator errorCreator) {
                                        // Retry: a new progress dialog is built, the busy flag is
                                        // cleared, and run() calls the same head wrapper again,
                                        // which subscribes its Single once more.
                                        createDialog();
                                        bool.set(false);
                                        run();
                                        // The alert is dismissed only while its activity is alive.
                                        if (activity != null && !activity.isDestroyed()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });

                        // Owned by the activity, so its lifecycle is tied to the screen that
                        // raised it.
                        alertDialog.setOwnerActivity(activity);
                        alertDialog.show();
                        break;
                    }
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onEvent(code, errorMessage, data);
                    }
                });
            }
        }
    }

    private void runNextAction() {
        // The flag is cleared before run() so that the next head can start. applyPrintingOrder
        // runs after every completed action, reports included.
        bool.set(false);
        printActionsList.remove(0);
        printerService.applyPrintingOrder();
        run();
    }

    /**
     * Used only for debug logs. NOT_PRINTED_CODE and unknown codes log as an empty name.
     */
    private String getEventName(int id) {
        String event = "";
        switch (id) {
            case INIT:
                event = "INIT";
                break;
            case START:
                event = "START";
                break;
            case END:
                event = "END";
                break;
            case ERROR:
                event = "ERROR";
                break;
        }
        return event;
    }

    private void dismiss() {
        // Skipped once the activity is detached or destroyed, because dismissing its window would
        // then fail.
        if (activity != null && !activity.isDestroyed()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Reports only ResponseException and PrintException failures, as fire-and-forget on io; the
     * result or failure is only logged. The condition becomes "no_paper" when the printer error
     * code equals PAPER_END's, otherwise it stays "error".
     */
    void sendErrorLogToServer(@Nullable Throwable error) {
        if (error != null && (error instanceof ResponseException || error instanceof PrintException)) {
            log.info("Sending printer error to server", error);

            RetailApp retailApp = RetailApp.getInstance();
            RetailAppSettings settings = retailApp.getSettings();
            int deviceId = settings.getDeviceId();
            long shiftId = settings.getShiftId();
            String condition = "error";

            if (error instanceof ResponseException) {
                Response response = ((ResponseException) error).getResponse();
                // Only status 770 responses are read for a printer error code. Their data is a map
                // with Double values, so the code is compared through intValue.
                if (response.getStatus() == 770) {
                    Map<String, Double> data = null;
                    try {
                        data = (Map<String, Double>) response.getData();
                    } catch (Exception e) {
                        log.debug("Failed at parsing print error", e);
                    }
                    if (data != null) {
                        Double errorCode = data.get("errorCode");
                        if (errorCode != null && errorCode.intValue() == CommonPrintError.PAPER_END.getErrorCode()) {
                            condition = "no_paper";
                        }
                    }
                }
            } else {
                PrintException exception = (PrintException) error;
                if (exception.getErrorCode() == CommonPrintError.PAPER_END.getErrorCode()) {
                    condition = "no_paper";
                }
            }

            new ServerLog.ServerLogBuilder()
                    .deviceId(deviceId)
                    .shiftID(shiftId)
                    .deviceModel(retailApp.getEnabledPrinterModel())
                    .event("warning_mode")
                    .condition(condition)
                    .source("printer")
                    .additionalData(error.getLocalizedMessage())
                    .build()
                    .sendLogObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object arg) {
                            Boolean isSent = (Boolean) arg;
                            if (isSent != null)
                                log.info("Log was sent to SERVER: {}", isSent);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object arg) {
                            log.warn("Failed to send log to server", (Throwable) arg);
                        }
                    });
        }
    }

    // Polls until the transport is free, then emits the printer
    public Observable<Printer> waitPrinter() {
        // Checks the transport every 500 ms, with the first check at 500 ms. If it is locked for
        // 1.2 s, the ticks at 0.5 s and 1.0 s are filtered out and the 1.5 s tick passes. first()
        // then stops polling and resolves the printer; while the lock holds, nothing is emitted.
        return Observable.interval(500L, TimeUnit.MILLISECONDS)
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return !printerService.isTransportLocked();
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean freeTransport) {
                        return freeTransport;
                    }
                })
                .first()
                .flatMap(new Func1<Boolean, Observable<Printer>>() {
                    @Override
                    public Observable<Printer> call(Boolean o) {
                        return printerService.getPrinter().toObservable();
                    }
                });
    }

    /**
     * One chunk for the printer, plus whether to pause for continuePrinting after it prints.
     */
    private class ActionsList {
        private List<PrintAction> actionList;
        private boolean needWaitUserResponse;

        ActionsList(List<PrintAction> actionList, boolean needWaitUserResponse) {
            this.actionList = actionList;
            this.needWaitUserResponse = needWaitUserResponse;
        }

        List<PrintAction> getActionList() {
            return actionList;
        }

        boolean isNeedWaitUserResponse() {
            return needWaitUserResponse;
        }
    }

    /**
     * Bridges presenter events to one Single. The SingleSubscriber is stored on subscription and
     * used by later events, and codes other than END and ERROR are ignored.
     */
    private class Subscriber implements Single.OnSubscribe<Void>, EventListener {
        private SingleSubscriber<? super Void> subscriber;
        private Collection<PrintAction> documents;

        Subscriber(Collection<PrintAction> documents) {
            this.documents = documents;
        }

        @Override
        public void onEvent(int event, List<CheckAttributes> attributes) {
            switch (event) {
                case END: {
                    // Applies the printing order on success, in addition to the call runNextAction
                    // makes for the same END.
                    printerService.applyPrintingOrder();
                    subscriber.onSuccess(null);
                    break;
                }
                case ERROR: {
                    // Carries no cause or message; the reason is shown only in the error dialog.
                    subscriber.onError(new RuntimeException());
                    break;
                }
            }
        }

        @Override
        public void call(SingleSubscriber<? super Void> singleSubscriber) {
            this.subscriber = singleSubscriber;
            // Each subscription queues another print of the same documents.
            print(documents);
        }
    }

    /**
     * Receives the presenter's event codes. The attribute list is set only for END and is null for
     * every other code.
     */
    public interface EventListener {
        void onEvent(int event, List<CheckAttributes> attributes);
    }
}
