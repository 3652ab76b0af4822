/*
 * Runs opening and closing of a till shift as a chain of named steps, each step's outcome recorded
 * as a ProgressItem inside a persisted per-shift progress object (ShiftOpenProgress or
 * ShiftCloseProgress). openShift and closeShift return Observables that emit a ProgressItem
 * whenever a step changes state, and they hand the resulting Shift to a caller-supplied action.
 * Every step goes through nextStep, which skips items already marked ok, so a repeated run against
 * the same stored progress object does not repeat finished steps. The catalog and synchronization
 * steps use CatalogService and SynchronizationService, which onCreate binds and whose references
 * the connection callbacks set and clear. acquireShift separately checks that the stored current
 * shift is open and no older than SHIFT_TTL.
 */
package com.melmetec.app.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.melmetec.app.DocumentFactory;
import com.melmetec.app.R;
import com.melmetec.app.Repository;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.app.events.ShiftStateEvent;
import com.melmetec.app.fragments.settings.CashSettingsFragment;
import com.melmetec.app.hardware.inpas.InpasConfigurationException;
import com.melmetec.app.hardware.inpas.InpasResult;
import com.melmetec.app.hardware.inpas.settings.InpasSettings;
import com.melmetec.icore.App;
import com.melmetec.icore.ShiftCloseResult;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.DeviceInfo;
import com.melmetec.icore.model.catalog.Discount;
import com.melmetec.icore.model.dictionaries.SystemOfTaxation;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.OrderReview;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.settings.TaxSettings;
import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.model.shifts.Progress;
import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;
import com.melmetec.icore.model.shifts.ShiftOpenProgress;
import com.melmetec.icore.repository.Transaction;
import com.melmetec.inpas.constants.TransactionStatus;
import com.melmetec.inpas.dto.ReconciliationDTO;
import com.melmetec.inpas.inpasmediator.InpasMediator;
import com.melmetec.printerdocument.actions.CutAction;
import com.melmetec.printerdocument.actions.PrintAction;
import com.melmetec.printerlib.Printer;
import com.melmetec.printerlib.exceptions.PrinterIsNull;
import com.melmetec.printerlib.model.FiscalInformation;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The printer-dependent steps read the printerService field of ServiceWithPrinter through
 * OpenAction.service() and CloseAction.service().
 */
public class ShiftService extends ServiceWithPrinter {

    private static final Logger log = LoggerFactory.getLogger(ShiftService.class);
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int.
     * acquireShift compares elapsed time with it using a strict greater-than, so a shift exactly
     * 86,400,000 ms old still passes.
     */
    public static final int SHIFT_TTL = 24 * 60 * 60 * 1000;
    /**
     * Set only by the connection callback and reset to null on disconnect. The catalog and
     * employee steps dereference it directly, so they rely on the binding made in onCreate having
     * completed.
     */
    private CatalogService catalogService;
    /**
     * Same lifecycle as catalogService, driven by syncConnection. The order-sync step reads it
     * inside a try block, so a missing service there ends up in the error handler rather than
     * failing the step.
     */
    private SynchronizationService syncService;

    /**
     * In-process binder: clients that bind to this service cast the IBinder back to LocalBinder
     * and call the service directly, without IPC.
     */
    public class LocalBinder extends Binder {
        public ShiftService getService() {
            return ShiftService.this;
        }
    }

    /**
     * A single binder instance is returned to every client, whatever intent they bound with.
     */
    private IBinder binder = new LocalBinder();
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to CatalogService.LocalBinder works only because CatalogService is bound
            // inside the same process and returns its own LocalBinder.
            ShiftService.this.catalogService = ((CatalogService.LocalBinder) service).getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ShiftService.this.catalogService = null;
        }
    };
    private ServiceConnection syncConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ShiftService.this.syncService = ((SynchronizationService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ShiftService.this.syncService = null;
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent serviceIntent = new Intent(this, CatalogService.class);
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        Intent syncIntent = new Intent(this, SynchronizationService.class);
        bindService(syncIntent, syncConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        unbindService(connection);
        unbindService(syncConnection);
        super.onDestroy();
    }

    @NonNull
    private <P extends RealmObject & Progress, R> Observable<R> nextStep(
            final Subscriber<? super ProgressItem> subscriber,
            final Repository repository,
            @NonNull final P progressObject,
            final Long shiftId,
            final String eventSlug,
            final boolean skipError,
            final Func1<ProgressItem, Observable<R>> action) {
        return Observable.fromCallable(ShiftService$$Lambda$3.lambdaFactory$(eventSlug, progressObject, shiftId))
                .doOnNext(ProgressForwarder.create(subscriber))
                .concatMap(NextStepMapper.create(this, action, subscriber, repository, progressObject, skipError))
                .subscribeOn(Schedulers.io())
                ;
    }

    /**
     * Finds the item for eventSlug in the progress object. If there is none, it creates one in
     * state "processing" and attaches it. For example, the first run of "synchronization_catalog"
     * for shift 42 adds ("shift", "synchronization_catalog", "processing", 42). The new item is
     * not written here; it is persisted when updateStep writes the whole progress object.
     */
    static ProgressItem _lambda$nextStep$2(String eventSlug, RealmObject progressObject, Long shiftId) {
        log.debug("Step \"{}\"", eventSlug);
        ProgressItem progressItem = ((Progress) progressObject).getProgressItem(eventSlug);
        if (progressItem == null) {
            progressItem = ProgressItem.create("shift", eventSlug, "processing", shiftId);
            ((Progress) progressObject).addItem(progressItem);
        }
        log.debug("Step \"{}\": notify start with state \"{}\"", eventSlug, progressItem.getConditionSlug());
        return progressItem;
    }

    /**
     * Runs the step's action unless the item is already ok. An ok item yields a single null and
     * publishes no state change, so the next step in the chain still receives one emission.
     * Otherwise, each emitted result marks the item ok, an error marks it "error", and the error
     * is then either swallowed or passed on according to skipError.
     */
    static Observable<?> _lambda$nextStep$6(ShiftService shiftService, Func1<ProgressItem, ? extends Observable<?>> action,
                                            Subscriber<? super ProgressItem> subscriber, Repository repository,
                                            RealmObject progressObject, boolean skipError, ProgressItem progressItem) {
        if (progressItem.isOk()) {
            return Observable.just(null);
        }
        return action.call(progressItem)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(SuccessStep.create(shiftService, subscriber, repository, progressObject, progressItem))
                .doOnError(ErrorStep.create(shiftService, subscriber, repository, progressObject, progressItem))
                .onErrorResumeNext(ErrorFallbackStep.create(skipError))
                ;
    }

    /**
     * Success handler: the action's value r is ignored. Only the fact that something was emitted
     * moves the item to "ok".
     */
    static void _lambda$null$3(ShiftService shiftService, Subscriber<? super ProgressItem> subscriber, Repository repository,
                               RealmObject progressObject, ProgressItem progressItem, Object r) {
        shiftService.updateStep(subscriber, repository, (RealmObject & Progress) progressObject, progressItem, "ok");
    }

    /**
     * Error handler: marks the item "error" and stores it before the fallback decides whether the
     * chain stops.
     */
    static void _lambda$null$4(ShiftService shiftService, Subscriber<? super ProgressItem> subscriber, Repository repository,
                               RealmObject progressObject, ProgressItem progressItem, Throwable throwable) {
        shiftService.updateStep(subscriber, repository, (RealmObject & Progress) progressObject, progressItem, "error");
    }

    /**
     * With skipError, the failure becomes a single null emission, so later flatMaps in the open or
     * close chain still run while the stored item stays in "error". Without it, the error travels
     * down the chain and no further step starts.
     */
    static Observable<?> _lambda$null$5(boolean skipError, Throwable throwable) {
        // ignore error if set skip param
        if (skipError) {
            return Observable.just(null);
        }
        return Observable.error(throwable);
    }

    /**
     * The progress object is written before the subscriber is notified, so a listener that reads
     * the repository on onNext sees the new state. This runs on an io thread, so subscriber.onNext
     * is also called off the main thread.
     */
    private <P extends RealmObject & Progress> void updateStep(Subscriber<? super ProgressItem> subscriber, Repository repository, @NonNull P progressObject, ProgressItem progressItem, String newState) {
        progressItem.setConditionSlug(newState);
        repository.write(progressObject);
        log.debug("Step \"{}\": notify state changed to \"{}\"", progressItem.getEventSlug(), newState);
        subscriber.onNext(progressItem);
    }

    @NonNull
    private <P extends RealmObject & Progress> Observable<Boolean> synchronize(final Subscriber<? super ProgressItem> subscriber, @NonNull final P progressObject, final Repository repository, final long shiftId, boolean skipError) {
        return nextStep(subscriber, repository, progressObject, shiftId, "synchronization_order_offline", skipError, getSyncOrdersProgress());
    }

    @NonNull
    private Func1<ProgressItem, Observable<Boolean>> getSyncOrdersProgress() {
        return SyncProgressMapper.create(this);
    }

    /**
     * toList waits for the whole sync stream and collapses it into one value, so the step
     * completes once, after all sync results. An exception thrown while building that stream is
     * reported to the app error handler and turned into just(false). That is an emission, not an
     * error, so the step's error path is not taken.
     */
    static Observable<Boolean> _lambda$getSyncOrdersProgress$8(ShiftService shiftService, ProgressItem progressItem) {
        try {
            return shiftService.syncService.runSync().toList().map(ShiftListFilter.create());
        } catch (Exception e) {
            App.getInstance().getErrorHandler().handleError(e);
        }
        return Observable.just(false);

    }

    /**
     * Any list, including an empty one, counts as success.
     */
    static Boolean _lambda$null$7(List res) {
        return true;
    }

    @NonNull
    private <P extends RealmObject & Progress> Observable<Boolean> updateCatalog(final Subscriber<? super ProgressItem> subscriber, @NonNull final P progressObject, final Repository repository, final ApiClient apiClient, final Long shiftId, final long profileId, final long channelId, boolean skipError) {
        return nextStep(subscriber, repository, progressObject, shiftId, "synchronization_catalog", skipError,
                CatalogUpdateStep.create(this, repository, apiClient, profileId, channelId));
    }

    /**
     * Delegates to CatalogService.syncCatalog with the profile and channel ids and a fixed false
     * as the last argument.
     */
    static Observable<Boolean> _lambda$updateCatalog$9(ShiftService shiftService, Repository repository, ApiClient apiClient,
                                                       long profileId, long channelId, ProgressItem progressItem) {
        return shiftService.catalogService.syncCatalog(repository, apiClient, profileId, channelId, false);
    }

    @NonNull
    private <P extends RealmObject & Progress> Observable<Boolean> updateEmployee(final Subscriber<? super ProgressItem> subscriber, @NonNull final P progressObject, final Repository repository, final ApiClient apiClient, final Long shiftId, final long channelId, final int deviceId, boolean skipError) {
        return nextStep(subscriber, repository, progressObject, shiftId, "synchronization_cashier", skipError,
                EmployeeUpdateStep.create(this, apiClient, channelId, repository, deviceId));
    }

    /**
     * The three calls run in sequence: employees are fetched and written, then discounts are
     * requested for the device, then CatalogService's employee-discount action sees the discount
     * list. The emitted value is finally mapped to true.
     */
    static Observable<Boolean> _lambda$updateEmployee$12(ShiftService shiftService, ApiClient apiClient, long channelId,
                                                         Repository repository, int deviceId, ProgressItem progressItem) {
        Observable<List<Employee>> employees = apiClient.getEmployees(channelId);
        return employees.doOnNext(repository::write)
                .flatMap(ClientListStep.create(apiClient, deviceId))
                .doOnNext(shiftService.catalogService.getEmployeeDiscountAction(repository, channelId))
                .map(ShiftListMapper.create());
    }

    /**
     * The employee list is ignored. It only sequences the discount request after the employee
     * write.
     */
    static Observable<List<Discount>> _lambda$null$10(ApiClient apiClient, int deviceId, List<Employee> a) {
        return apiClient.getDiscounts(deviceId);
    }

    static Boolean _lambda$null$11(List<Discount> r) {
        return true;
    }

    @NonNull
    private <P extends RealmObject & Progress> Observable<Boolean> updateServiceIn(final Subscriber<? super ProgressItem> subscriber, @NonNull final P progressObject, final Repository repository, final ApiClient apiClient, final Long shiftId, final long channelId, boolean skipError) {
        return nextStep(subscriber, repository, progressObject, shiftId, "synchronization_available_means_payment", skipError,
                ServiceInUpdateStep.create(apiClient, channelId, repository));
    }

    static Observable<Boolean> _lambda$updateServiceIn$16(ApiClient apiClient, long channelId, Repository repository,
                                                          ProgressItem progressItem) {
        return apiClient
                .getAvailableInService(channelId)
                .doOnNext(ShiftService$$Lambda$36.lambdaFactory$(repository))
                .map(ShiftService$$Lambda$37.lambdaFactory$());
    }

    /**
     * Runs the replacement in one repository transaction, so readers never see a half-replaced
     * table.
     */
    static void _lambda$null$14(Repository repository, List<ServiceIn> i) {
        repository.executeTransaction(ShiftService$$Lambda$38.lambdaFactory$(i));
    }

    /**
     * Everything stored is deleted before the new list is written, so entries the server no longer
     * returns are removed. An empty list leaves the table empty.
     */
    static void _lambda$null$13(List<ServiceIn> i, Transaction t) {
        t.deleteAll(ServiceIn.class);
        t.write(i);
    }

    static Boolean _lambda$null$15(List<ServiceIn> r) {
        return true;
    }

    @NonNull
    private <P extends RealmObject & Progress> Observable<Boolean> updateOrderReviews(final Subscriber<? super ProgressItem> subscriber, @NonNull final P progressObject, final Repository repository, final ApiClient apiClient, final Long shiftId, final int deviceId, final long profileId, boolean skipError) {
        return nextStep(subscriber, repository, progressObject, shiftId, "update_order_reviews", skipError,
                ShiftService$$Lambda$10.lambdaFactory$(repository, apiClient, deviceId, profileId))
                .map(ShiftService$$Lambda$11.lambdaFactory$());
    }

    /**
     * Delegates loading and storage of new reviews to OrderReviewsService for this device and
     * profile.
     */
    static Observable<List<OrderReview>> _lambda$updateOrderReviews$17(Repository repository, ApiClient apiClient,
                                                                        int deviceId, long profileId, ProgressItem progressItem) {
        return OrderReviewsService.getLoadNewReviewsObservable(repository, apiClient, deviceId, profileId);
    }

    static Boolean _lambda$updateOrderReviews$18(List<OrderReview> r) {
        return true;
    }

    @NonNull
    private <P extends RealmObject & Progress> Observable<Boolean> updateSystemsOfTaxation(final Subscriber<? super ProgressItem> subscriber, @NonNull final P progressObject, final Repository repository, final ApiClient apiClient, final Long shiftId, final long profileId, boolean skipError) {
        return nextStep(subscriber, repository, progressObject, shiftId, "synchronization_system_of_taxation", skipError,
                ShiftService$$Lambda$12.lambdaFactory$(repository, apiClient, profileId))
                .map(ShiftService$$Lambda$13.lambdaFactory$());
    }

    /**
     * Delegates to SystemsOfTaxationService for the profile's taxation systems, passing the
     * repository.
     */
    static Observable<List<SystemOfTaxation>> _lambda$updateSystemsOfTaxation$19(Repository repository, ApiClient apiClient,
                                                                                 long profileId, ProgressItem progressItem) {
        return SystemsOfTaxationService.getLoadSystemsOfTaxationObservable(repository, apiClient, profileId);
    }

    static Boolean _lambda$updateSystemsOfTaxation$20(List<SystemOfTaxation> r) {
        return true;
    }

    @NonNull
    private <P extends RealmObject & Progress> Observable<Boolean> updateTaxSettings(final Subscriber<? super ProgressItem> subscriber, @NonNull final P progressObject, final Repository repository, final ApiClient apiClient, final Long shiftId, final long profileId, boolean skipError) {
        return nextStep(subscriber, repository, progressObject, shiftId, "synchronization_tax_setting", skipError,
                ShiftService$$Lambda$14.lambdaFactory$(apiClient, profileId))
                .map(ShiftService$$Lambda$15.lambdaFactory$());
    }

    /**
     * No repository is passed here; only the API client and profile id go to
     * SystemsOfTaxationService.
     */
    static Observable<TaxSettings> _lambda$updateTaxSettings$21(ApiClient apiClient, long profileId, ProgressItem progressItem) {
        return SystemsOfTaxationService.getLoadTaxSettingsObservable(apiClient, profileId);
    }

    static Boolean _lambda$updateTaxSettings$22(TaxSettings r) {
        return true;
    }

    @NonNull
    private <P extends RealmObject & Progress> Observable<Boolean> openPrinterShift(final Subscriber<? super ProgressItem> subscriber, @NonNull final P progressObject, final Repository repository, final Long shiftId, final Printer printer, boolean fiscalMode, boolean skipError) {
        return nextStep(subscriber, repository, progressObject, shiftId, "open_shift_on_printer", !fiscalMode && skipError,
                ShiftService$$Lambda$16.lambdaFactory$(this, printer, fiscalMode));
    }

    /**
     * Three cases. With no printer in fiscal mode, the step fails with error_must_be_printer. With
     * no printer outside fiscal mode, it succeeds with true. With a printer, the cashier name is
     * fetched first and then passed to the printer's openShift.
     */
    static Observable<Boolean> _lambda$openPrinterShift$24(ShiftService shiftService, Printer printer, boolean fiscalMode,
                                                           ProgressItem progressItem) {
        Observable<Boolean> melmeTecOpenObs = printer == null
                ? fiscalMode
                ? Observable
                    .error(new IllegalStateException(shiftService.getString(R.string.error_must_be_printer)))
                : Observable
                    .just(true)
                :
                RetailApp.getInstance()
                        .getCashierName()
                        .toObservable()
                        .flatMap(ShiftService$$Lambda$35.lambdaFactory$(printer));
        return melmeTecOpenObs;
    }

    /**
     * The printer's own open-shift result becomes the step result.
     */
    static Observable<Boolean> _lambda$null$23(Printer printer, String cashierName) {
        return printer.openShift(cashierName);
    }

    /**
     * Records a manual cash operation for the current shift during closing. The shift id comes
     * from settings and the Shift from the repository. The amount is OperationService's current
     * operation sum. toPlainString keeps it free of exponent notation, so a value of 1E+3 is sent
     * as "1000". The numeric arguments 3 and 5 and the fixed label are passed through as they
     * stand.
     */
    private Single<Boolean> createCashCollectionOperation() {
        log.debug("Cash operation: {}", "start");
        long shiftId = RetailApp.getInstance().getSettings().getShiftId();
        log.debug("Cash operation: shiftId {}", shiftId);
        Shift shift = RetailApp.getInstance()
                .getRepository()
                .get(Shift.class, shiftId);
        OperationService manualOperationService = new OperationService();
        return manualOperationService
                .createManual(
                        3,
                        5,
                        "Закрытие смены",
                        manualOperationService.getOperationSum().toPlainString(),
                        shift)
                .map(ShiftService$$Lambda$17.lambdaFactory$(manualOperationService));
    }

    /**
     * Logs the created operation as JSON, then completes it with code 2 on the same
     * OperationService instance that created it. It then reports success.
     */
    static Boolean _lambda$createCashCollectionOperation$25(OperationService manualOperationService, Operation operation) {
        log.debug("Cash operation: operation {}", new Gson().toJson(operation));
        manualOperationService.completeOperation(operation, 2);
        return true;
    }

    @NonNull
    private <P extends RealmObject & Progress> Observable<Boolean> closePrinterShift(final Subscriber<? super ProgressItem> subscriber, @NonNull final P progressObject, final Repository repository, final Long shiftId, final Printer printer, boolean fiscalMode, boolean skipError) {
        return nextStep(subscriber, repository, progressObject, shiftId, "close_shift_on_printer", !fiscalMode && skipError,
                ShiftService$$Lambda$18.lambdaFactory$(this, printer, fiscalMode));
    }

    /**
     * Mirrors the open case, except that a present printer is asked for a Z report under the
     * cashier's name instead of openShift.
     */
    static Observable<Boolean> _lambda$closePrinterShift$27(ShiftService shiftService, Printer printer, boolean fiscalMode,
                                                            ProgressItem progressItem) {
        Observable<Boolean> closeObs = printer == null
                ? fiscalMode
                ? Observable
                    .error(new IllegalStateException(shiftService.getString(R.string.error_must_be_printer)))
                : Observable
                    .just(true)
                :
                RetailApp
                        .getInstance()
                        .getCashierName()
                        .toObservable()
                        .flatMap(ShiftService$$Lambda$34.lambdaFactory$(printer));
        return closeObs;
    }

    /**
     * The Z-report result from the printer is the step result.
     */
    static Observable<Boolean> _lambda$null$26(Printer printer, String cashierName) {
        return printer.printReportZ(cashierName);
    }

    @NonNull
    private <P extends RealmObject & Progress> Observable<Boolean> reconciliationResults(final Subscriber<? super ProgressItem> subscriber,
                                                                                         @NonNull final P progressObject,
                                                                                         final Repository repository,
                                                                                         final Long shiftId, final Printer printer,
                                                                                         final String inpasTerminalId,
                                                                                         final boolean inpassPrintSlip,
                                                                                         boolean skipError) {
        return nextStep(subscriber, repository, progressObject, shiftId, "revise_result_pin_pad", skipError,
                ShiftService$$Lambda$19.lambdaFactory$(this, inpasTerminalId, inpassPrintSlip, printer));
    }

    static Observable<Boolean> _lambda$reconciliationResults$31(ShiftService shiftService, String inpasTerminalId,
                                                                boolean inpassPrintSlip, Printer printer,
                                                                ProgressItem progressItem) {
        // An empty terminal id means no terminal is configured, and the step succeeds at once.
        // Otherwise the mediator is created only when the Single is subscribed, so construction
        // failures surface as step errors. The mediator is then used to get a reconciliation
        // result, and that result is checked.
        return inpasTerminalId.equals("") ? Observable
                        .just(true)
                :
                Single
                        .fromCallable(ShiftService$$Lambda$30.lambdaFactory$(shiftService))
                        .flatMapObservable(ShiftService$$Lambda$31.lambdaFactory$(shiftService))
                        .flatMap(ShiftService$$Lambda$32.lambdaFactory$(shiftService, inpassPrintSlip, printer))
                ;
    }

    /**
     * Builds the mediator with this service as its context.
     */
    static InpasMediator _lambda$null$28(ShiftService shiftService) {
        return InpasResult.getInpasMediator(shiftService);
    }

    /**
     * A non-SUCCESS transaction status fails the step with InpasException. On success without slip
     * printing, the step succeeds. With slip printing, the step needs a printer even on non-fiscal
     * devices.
     */
    static Observable<Boolean> _lambda$null$30(ShiftService shiftService, boolean inpassPrintSlip, Printer printer,
                                               ReconciliationDTO dto) {
        final Observable<Boolean> inpassEraseResult;
        if (TransactionStatus.SUCCESS != dto.getTransactionStatus()) {
            inpassEraseResult = Observable
                    .error(new CashSettingsFragment.InpasException(shiftService.getString(R.string.settings_inpass_shift_closing_error)));
        } else {
            if (inpassPrintSlip) {
                // When the terminal supplies no print data, an empty line list is printed, so only
                // the document's footer and the cut reach the printer.
                List<String> docStrings = dto.getPrintData() != null
                        ? dto.getPrintData().getSeller()
                        :
                        new ArrayList<String>();
                if (printer == null) {
                    return Observable
                            .error(new IllegalStateException(shiftService.getString(R.string.error_must_be_printer)));
                }
                // Two print actions in order: the seller lines as a document with footer, then a
                // half cut.
                final List<PrintAction> actions = new ArrayList<>();
                actions.add(DocumentFactory
                        .createDocumentFromList(docStrings, DocumentFactory.FooterMode.DOCUMENT_WITH_FOOTER));
                actions.add(DocumentFactory
                        .cutDocument(CutAction.CutMode.HALF, CutAction.ActionMode.CUT));

                // toList waits for every action to finish printing, so the step is marked ok only
                // once, after the whole slip is out.
                inpassEraseResult = printer
                        .print(actions)
                        .toList()
                        .map(ShiftService$$Lambda$33.lambdaFactory$())
                ;
            } else {
                inpassEraseResult = Observable.just(true);
            }
        }
        return inpassEraseResult;
    }

    /**
     * Any list of print results, including an empty one, counts as success.
     */
    static Boolean _lambda$null$29(List success) {
        return true;
    }

    /**
     * fromCallable defers the blocking reconciliation until subscription and turns a thrown
     * exception into an error emission.
     */
    final Observable<ReconciliationDTO> getReconciliationDTO(final InpasMediator inpasMediator) {
        return Observable.fromCallable(ShiftService$$Lambda$20.lambdaFactory$(inpasMediator));
    }

    /**
     * Checks the terminal id again at call time and throws InpasConfigurationException if it is
     * empty. Each attempt takes a fresh transaction id from the repository counter. The counter is
     * reset only after a SUCCESS status, so failed or declined reconciliations keep advancing it.
     */
    static ReconciliationDTO _lambda$getReconciliationDTO$32(InpasMediator inpasMediator) throws Exception {
        if (InpasSettings.get().getTerminalId().equals("")) {
            throw new InpasConfigurationException("Undefined terminal id");
        }
        String transactionId = App.getInstance().getRepository().getAndIncrementInpassTransactionId();
        FutureTask<ReconciliationDTO> reconciliation = inpasMediator.reconciliation(transactionId, new Date());
        ReconciliationDTO result = InpasResult.getResultDto(reconciliation);
        if ( TransactionStatus.SUCCESS == result.getTransactionStatus() ) {
            App.getInstance().getRepository().resetInpassTransactionId();
        }
        return result;
    }

    /**
     * Step "open_shift_on_server". pinHash is null when the employee is not stored locally. The
     * skip flag passed to nextStep is the device fiscal-mode setting.
     */
    private Observable<Shift> openShiftOnServer(final FiscalData fiscalData, final Subscriber<? super ProgressItem> subscriber, final ShiftOpenProgress openShiftProgress, final Repository repository, final ApiClient apiClient, final Long shiftId, String deviceCode, Long employeeId) {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        final int deviceId = settings.getDeviceId();
        final boolean fiscalMode = settings.getDeviceFiscalMode();
        Employee employee = repository.get(Employee.class, employeeId);
        String pinHash = employee != null ? employee.getPin() : null;
        return nextStep(subscriber, repository, openShiftProgress, shiftId, "open_shift_on_server", fiscalMode,
                ShiftService$$Lambda$21.lambdaFactory$(apiClient, deviceId, deviceCode, employeeId, pinHash, openShiftProgress, fiscalData, repository));
    }

    /**
     * Sends the device, employee, PIN hash, the open progress list and fiscal data. The fiscal
     * data is attached to the returned Shift and stored before the second doOnNext runs.
     */
    static Observable<Shift> _lambda$openShiftOnServer$34(ApiClient apiClient, int deviceId, String deviceCode, Long employeeId,
                                                          String pinHash, ShiftOpenProgress openShiftProgress,
                                                          FiscalData fiscalData, Repository repository, ProgressItem progressItem) {
        return apiClient
                .openShift(deviceId, deviceCode, employeeId, pinHash, openShiftProgress.getProgress(), fiscalData)
                .doOnNext(ShiftService$$Lambda$28.lambdaFactory$(fiscalData, repository))
                .doOnNext(ShiftService$$Lambda$29.lambdaFactory$());
    }

    /**
     * Attaches the fiscal data sent to the server to the returned Shift, because the server copy
     * does not carry it, and persists it.
     */
    static void _lambda$null$33(FiscalData fiscalData, Repository repository, Shift shift) {
        shift.setFiscalData(fiscalData);
        repository.write(shift);
    }

    /**
     * Copies the shift's id, number, opening time and derived state into settings before posting
     * ShiftStateEvent. EventBus subscribers that read settings on the event therefore already see
     * the new shift. Returns the state that was posted.
     */
    public static RetailAppSettings.ShiftState updateCurrentShift(final Shift shift) {
        final RetailAppSettings.ShiftState state = RetailAppSettings.ShiftState.getByValue(shift.getStatusId());

        final RetailAppSettings settings = RetailApp.getInstance().getSettings();
        settings.setShiftId(shift.getId());
        settings.setSoftwareShiftNumber(shift.getNumber());
        settings.setShiftOpenedTime(shift.getTimeOpening());
        settings.setSoftwareShiftState(state);
        EventBus.getDefault().post(new ShiftStateEvent(state));
        return state;
    }


    /**
     * Cold Observable: nothing runs until it is subscribed, and each subscription starts a
     * separate open run. The opened Shift goes to onResult, while the subscriber receives only
     * progress items, errors and completion.
     */
    public Observable<ProgressItem> openShift(@NonNull final Action1<Shift> onResult, boolean openWithPrinter) {
        return Observable.create(new OpenAction(onResult, openWithPrinter));
    }

    /**
     * Subscription logic for opening. It reads settings once per run, so changes made during a run
     * are not seen.
     */
    class OpenAction implements Observable.OnSubscribe<ProgressItem> {
        @NonNull
        private final Action1<Shift> onResult;
        private final boolean openWithPrinter;

        OpenAction(@NonNull final Action1<Shift> onResult, boolean openWithPrinter) {
            this.onResult = onResult;
            this.openWithPrinter = openWithPrinter;
        }

        @Override
        public void call(final Subscriber<? super ProgressItem> subscriber) {

            final ApiClient apiClient = App.getInstance().getApiClient();
            final Repository repository = RetailApp.getInstance().getRepository();
            final RetailAppSettings settings = RetailApp.getInstance().getSettings();

            final long profileId = settings.getProfileId();
            final long channelId = settings.getChannelId();
            final int deviceId = settings.getDeviceId();
            final String deviceCode = settings.getDeviceCode();
            final long employeeId = settings.getEmployeeId();
            final boolean shiftHardClose = settings.isShiftHardClose();
            final boolean fiscalMode = settings.getDeviceFiscalMode();

            RetailApp.getInstance()
                    .verifyAppVersion()
                    .flatMap(ShiftService$OpenAction$$Lambda$1.lambdaFactory$(apiClient, deviceId, repository))
                    .map(OpenShiftByIdFunc.create())
                    .flatMap(OpenShiftProgressFunc.create(this, subscriber, repository, apiClient, profileId, channelId,
                            shiftHardClose, deviceId, fiscalMode, deviceCode, employeeId))
                    .subscribeOn(Schedulers.io())
                    .subscribe(onResult,
                            SubscriberErrorAction.create(subscriber),
                            SubscriberCompleteAction.create(subscriber)
                    );
        }

        private ShiftService service() {
            return ShiftService.this;
        }

        /**
         * The version-check result is not looked at; reaching this point is enough. The current
         * shift is written locally before its id moves on.
         */
        static Observable<Long> _lambda$call$0(ApiClient apiClient, int deviceId, Repository repository, Boolean verifyAppVersion) {
            return apiClient
                    .getCurrentShift(deviceId)
                    .doOnNext(repository::write)
                    .map(Shift::getId);
        }

        /**
         * Get-or-create of the open progress for this shift id, so a second open attempt for the
         * same shift reuses the earlier item states.
         */
        static ShiftOpenProgress openShift(Long shiftId) {
            return acquireOpenProgress(shiftId);
        }

        /**
         * The open order is catalog, cashier, means of payment, order reviews, taxation systems,
         * tax settings, the optional printer open with fiscal info, conversion to FiscalData, and
         * finally the server open. Each flatMap ignores the previous Boolean and starts only after
         * it. An unskipped error ends the chain before the server is contacted.
         */
        static Observable<Shift> openShiftProgress(OpenAction openAction, Subscriber<? super ProgressItem> subscriber,
                                                   Repository repository, ApiClient apiClient, long profileId, long channelId,
                                                   boolean shiftHardClose, int deviceId, boolean fiscalMode, String deviceCode,
                                                   long employeeId, ShiftOpenProgress openShiftProgress) {
            return openAction.service().updateCatalog(subscriber, openShiftProgress, repository, apiClient, openShiftProgress.getShiftId(), profileId, channelId, shiftHardClose)
                    .flatMap(ContinueOpenFunc.create(openAction, subscriber, openShiftProgress, repository, apiClient, channelId, deviceId, shiftHardClose))
                    .flatMap(CompleteOpenFunc.create(openAction, subscriber, openShiftProgress, repository, apiClient, channelId, shiftHardClose))
                    .flatMap(RetryOpenFunc.create(openAction, subscriber, openShiftProgress, repository, apiClient, deviceId, profileId, shiftHardClose))
                    .flatMap(FinishOpenFunc.create(openAction, subscriber, openShiftProgress, repository, apiClient, profileId, shiftHardClose))
                    .flatMap(ShiftService$OpenAction$$Lambda$10.lambdaFactory$(openAction, subscriber, openShiftProgress, repository, apiClient, profileId, shiftHardClose))
                    .flatMap(ShiftService$OpenAction$$Lambda$11.lambdaFactory$(openAction, subscriber, openShiftProgress, repository, fiscalMode, shiftHardClose))
                    .map(ShiftService$OpenAction$$Lambda$12.lambdaFactory$())
                    .flatMap(ShiftService$OpenAction$$Lambda$13.lambdaFactory$(openAction, subscriber, openShiftProgress, repository, apiClient,
                            openShiftProgress.getShiftId(), deviceCode, employeeId))
                    .subscribeOn(Schedulers.io())
                    ;
        }

        /**
         * Second open step: cashier and discount sync, once the catalog step has emitted.
         */
        static Observable<Boolean> continueOpen(OpenAction openAction, Subscriber<? super ProgressItem> subscriber,
                                                ShiftOpenProgress openShiftProgress, Repository repository, ApiClient apiClient,
                                                long channelId, int deviceId, boolean shiftHardClose, Boolean a) {
            return openAction.service().updateEmployee(subscriber, openShiftProgress, repository, apiClient, openShiftProgress.getShiftId(), channelId, deviceId, shiftHardClose);
        }

        /**
         * Third open step: payment means, after the cashier step.
         */
        static Observable<Boolean> completeOpen(OpenAction openAction, Subscriber<? super ProgressItem> subscriber,
                                                ShiftOpenProgress openShiftProgress, Repository repository, ApiClient apiClient,
                                                long channelId, boolean shiftHardClose, Boolean a) {
            return openAction.service().updateServiceIn(subscriber, openShiftProgress, repository, apiClient, openShiftProgress.getShiftId(), channelId, shiftHardClose);
        }

        /**
         * Fourth open step: order reviews, after payment means.
         */
        static Observable<Boolean> retryOpen(OpenAction openAction, Subscriber<? super ProgressItem> subscriber,
                                             ShiftOpenProgress openShiftProgress, Repository repository, ApiClient apiClient,
                                             int deviceId, long profileId, boolean shiftHardClose, Boolean a) {
            return openAction.service().updateOrderReviews(subscriber, openShiftProgress, repository, apiClient, openShiftProgress.getShiftId(), deviceId, profileId, shiftHardClose);
        }

        /**
         * Fifth open step: taxation systems, after order reviews.
         */
        static Observable<Boolean> finishOpen(OpenAction openAction, Subscriber<? super ProgressItem> subscriber,
                                              ShiftOpenProgress openShiftProgress, Repository repository, ApiClient apiClient,
                                              long profileId, boolean shiftHardClose, Boolean a) {
            return openAction.service().updateSystemsOfTaxation(subscriber, openShiftProgress, repository, apiClient, openShiftProgress.getShiftId(), profileId, shiftHardClose);
        }

        /**
         * Sixth open step: tax settings, after taxation systems.
         */
        static Observable<Boolean> _lambda$null$6(OpenAction openAction, Subscriber<? super ProgressItem> subscriber,
                                                  ShiftOpenProgress openShiftProgress, Repository repository, ApiClient apiClient,
                                                  long profileId, boolean shiftHardClose, Boolean a) {
            return openAction.service().updateTaxSettings(subscriber, openShiftProgress, repository, apiClient, openShiftProgress.getShiftId(), profileId, shiftHardClose);
        }

        /**
         * When openWithPrinter is false, the filter drops the value, and defaultIfEmpty supplies a
         * null FiscalInformation, so the server open still runs with no printer involvement. When
         * it is true, the printer is looked up and opened, and its shift information is read.
         */
        static Observable<FiscalInformation> _lambda$null$12(OpenAction openAction, Subscriber<? super ProgressItem> subscriber,
                                                             ShiftOpenProgress openShiftProgress, Repository repository,
                                                             boolean fiscalMode, boolean shiftHardClose, Boolean result) {
            return Observable
                    .just(openAction.openWithPrinter)
                    .filter(ShiftService$OpenAction$$Lambda$14.lambdaFactory$())
                    .flatMap(ShiftService$OpenAction$$Lambda$15.lambdaFactory$(openAction))
                    .flatMap(ShiftService$OpenAction$$Lambda$16.lambdaFactory$(openAction, subscriber, openShiftProgress, repository, fiscalMode, shiftHardClose))
                    .defaultIfEmpty(null);
        }

        /**
         * Identity predicate: passes the value through only when openWithPrinter is true.
         */
        static Boolean _lambda$null$7(Boolean v) {
            return v;
        }

        /**
         * A missing printer becomes a null value instead of an error, so openPrinterShift can
         * apply its fiscal-mode rule.
         */
        static Observable<Printer> _lambda$null$9(OpenAction openAction, Boolean v) {
            return openAction.service()
                    .printerService
                    .getPrinter()
                    .onErrorResumeNext(ShiftService$OpenAction$$Lambda$18.lambdaFactory$())
                    .toObservable();
        }

        /**
         * Only PrinterIsNull is turned into a null printer. Any other printer lookup error
         * propagates and ends the open chain.
         */
        static Single<Printer> _lambda$null$8(Throwable throwable) {
            if (throwable instanceof PrinterIsNull) {
                return Single.just(null);
            }
            return Single.error(throwable);
        }

        /**
         * Reads the printer's shift information only after the printer open step has emitted.
         */
        static Observable<FiscalInformation> _lambda$null$11(OpenAction openAction, Subscriber<? super ProgressItem> subscriber,
                                                             ShiftOpenProgress openShiftProgress, Repository repository,
                                                             boolean fiscalMode, boolean shiftHardClose, Printer printer) {
            return openAction.service().openPrinterShift(subscriber, openShiftProgress, repository, openShiftProgress.getShiftId(), printer, fiscalMode, shiftHardClose)
                    .flatMap(ShiftService$OpenAction$$Lambda$17.lambdaFactory$(printer))
                    ;
        }

        /**
         * With no printer there is no fiscal information to read, so null is passed on in place of
         * a printer query.
         */
        static Observable<FiscalInformation> _lambda$null$10(Printer printer, Boolean a) {
            return printer == null ? Observable.<FiscalInformation>just(null) : printer.getShiftInformation();
        }

        /**
         * Final open step: the fiscal data gathered from the printer is sent with the server open
         * request.
         */
        static Observable<Shift> _lambda$null$13(OpenAction openAction, Subscriber<? super ProgressItem> subscriber,
                                                 ShiftOpenProgress openShiftProgress, Repository repository, ApiClient apiClient,
                                                 long shiftId, String deviceCode, long employeeId, FiscalData fiscalData) {
            return openAction.service().openShiftOnServer(fiscalData, subscriber, openShiftProgress, repository, apiClient, shiftId, deviceCode, employeeId);
        }
    }

    /**
     * Cold Observable like openShift: each subscription starts its own close run, and the Shift
     * produced by the server goes to onResult.
     */
    public Observable<ProgressItem> closeShift(@NonNull final Action1<Shift> onResult, boolean closeWithPrinter) {
        return Observable.create(new CloseAction(onResult, closeWithPrinter));
    }

    /**
     * Subscription logic for closing a shift. closeWithPrinter is set only in the constructor.
     */
    class CloseAction implements Observable.OnSubscribe<ProgressItem> {
        @NonNull
        private final Action1<Shift> onResult;
        private boolean closeWithPrinter;

        CloseAction(@NonNull final Action1<Shift> onResult, boolean closeWithPrinter) {
            this.onResult = onResult;
            this.closeWithPrinter = closeWithPrinter;
        }

        @Override
        public void call(final Subscriber<? super ProgressItem> subscriber) {

            final ApiClient apiClient = App.getInstance().getApiClient();
            final Repository repository = RetailApp.getInstance().getRepository();
            final RetailAppSettings settings = RetailApp.getInstance().getSettings();
            final InpasSettings inpasSettings = InpasSettings.get();

            final long profileId = settings.getProfileId();
            final long channelId = settings.getChannelId();
            final int deviceId = settings.getDeviceId();
            final String deviceCode = settings.getDeviceCode();
            final long employeeId = settings.getEmployeeId();
            final long shiftId = settings.getShiftId();

            final boolean inpassPrintSlip = inpasSettings.isPrintSlipByPrinter();
            final String inpasTerminalId = inpasSettings.getTerminalId();
            final boolean alwaysClose = settings.isShiftHardClose();

            Observable<Shift> result = RetailApp.getInstance()
                    .verifyAppVersion()
                    .map(CloseBooleanStep.create(shiftId))
                    .flatMap(CloseStartStep.create(this, subscriber, repository, inpasTerminalId, inpassPrintSlip, alwaysClose,
                            apiClient, profileId, channelId, deviceId, settings, shiftId, deviceCode, employeeId))
                    .subscribeOn(Schedulers.io());
            result.subscribe(onResult,
                    subscriber::onError,
                    subscriber::onCompleted);
        }

        private ShiftService service() {
            return ShiftService.this;
        }

        /**
         * The version-check result is ignored. The close progress for the stored shift id is
         * fetched or created.
         */
        static ShiftCloseProgress _lambda$call$0(long shiftId, Boolean v) {
            return acquireCloseProgress(shiftId);
        }

        static Observable<Shift> _lambda$call$19(CloseAction closeAction, Subscriber<? super ProgressItem> subscriber,
                                                 Repository repository, String inpasTerminalId, boolean inpassPrintSlip,
                                                 boolean alwaysClose, ApiClient apiClient, long profileId, long channelId,
                                                 int deviceId, RetailAppSettings settings, long shiftId, String deviceCode,
                                                 long employeeId, ShiftCloseProgress progress) {
            log.debug("close shift: printerService.getPrinter");
            return closeAction.service().printerService
                    .getPrinter()
                    .onErrorResumeNext(ShiftService$CloseAction$$Lambda$5.lambdaFactory$())
                    .toObservable()
                    .flatMap(ShiftService$CloseAction$$Lambda$6.lambdaFactory$(closeAction, subscriber, progress, repository, inpasTerminalId, inpassPrintSlip, alwaysClose))
                    .flatMap(ShiftService$CloseAction$$Lambda$7.lambdaFactory$(closeAction, subscriber, progress, repository, apiClient, profileId, channelId, alwaysClose))
                    .flatMap(ShiftService$CloseAction$$Lambda$8.lambdaFactory$(closeAction, subscriber, progress, repository, apiClient, channelId, deviceId, alwaysClose))
                    .flatMap(ShiftService$CloseAction$$Lambda$9.lambdaFactory$(closeAction, subscriber, progress, repository, apiClient, channelId, alwaysClose))
                    .flatMap(CloseProgressStep.create(closeAction, subscriber, progress, repository, apiClient, deviceId, profileId, alwaysClose))
                    .flatMap(CloseRepositoryStep.create(repository, deviceId, apiClient))
                    .map((Func1<DeviceInfo, Boolean>) deviceInfo -> NumberUtils.eq(deviceInfo.getFiscalMode(), 1))
                    .doOnNext(FiscalModeSetter.create(settings))
                    .flatMap(CloseFiscalStep.create(closeAction, subscriber, progress, repository, alwaysClose))
                    .flatMap(FiscalInformationStep.create(closeAction))
                    .map(FiscalInfoConvertStep.create())
                    .flatMap(FiscalDataStep.create(closeAction, subscriber, progress, repository, shiftId, alwaysClose))
                    .flatMap(FiscalDataSendStep.create(closeAction, subscriber, progress, repository, apiClient, shiftId, deviceCode, employeeId))

                    .subscribeOn(Schedulers.io());
        }

        /**
         * Same rule as at opening: only PrinterIsNull turns into a null printer for the
         * reconciliation step.
         */
        static Single<Printer> _lambda$null$1(Throwable throwable) {
            if (throwable instanceof PrinterIsNull) {
                return Single.just(null);
            }
            return Single.error(throwable);
        }

        /**
         * First close step: reconciliation uses the printer found at the start of the run to print
         * the slip.
         */
        static Observable<Boolean> _lambda$null$2(CloseAction closeAction, Subscriber<? super ProgressItem> subscriber,
                                                  ShiftCloseProgress progress, Repository repository, String inpasTerminalId,
                                                  boolean inpassPrintSlip, boolean alwaysClose, Printer printer) {
            log.debug("close shift: reconciliationResults");
            return closeAction.service().reconciliationResults(subscriber, progress, repository, progress.getShiftId(), printer, inpasTerminalId, inpassPrintSlip, alwaysClose);
        }

        static Observable<Boolean> _lambda$null$3(CloseAction closeAction, Subscriber<? super ProgressItem> subscriber,
                                                  ShiftCloseProgress progress, Repository repository, ApiClient apiClient,
                                                  long profileId, long channelId, boolean alwaysClose, Boolean result1) {
            // Catalog sync at close, after reconciliation has emitted.
            log.debug("close shift: updateCatalog");
            return closeAction.service().updateCatalog(subscriber, progress, repository, apiClient, progress.getShiftId(), profileId, channelId, alwaysClose);
        }

        static Observable<Boolean> _lambda$null$4(CloseAction closeAction, Subscriber<? super ProgressItem> subscriber,
                                                  ShiftCloseProgress progress, Repository repository, ApiClient apiClient,
                                                  long channelId, int deviceId, boolean alwaysClose, Boolean result1) {
            // Cashier and discount sync, after the catalog step.
            log.debug("close shift: updateEmployee");
            return closeAction.service().updateEmployee(subscriber, progress, repository, apiClient, progress.getShiftId(), channelId, deviceId, alwaysClose);
        }

        static Observable<Boolean> _lambda$null$5(CloseAction closeAction, Subscriber<? super ProgressItem> subscriber,
                                                  ShiftCloseProgress progress, Repository repository, ApiClient apiClient,
                                                  long channelId, boolean alwaysClose, Boolean result1) {
            // Payment means refresh, after the cashier step.
            log.debug("close shift: updateServiceIn");
            return closeAction.service().updateServiceIn(subscriber, progress, repository, apiClient, progress.getShiftId(), channelId, alwaysClose);
        }

        static Observable<Boolean> _lambda$null$6(CloseAction closeAction, Subscriber<? super ProgressItem> subscriber,
                                                  ShiftCloseProgress progress, Repository repository, ApiClient apiClient,
                                                  int deviceId, long profileId, boolean alwaysClose, Boolean result1) {
            // Order reviews refresh, after payment means.
            log.debug("close shift: orderReviews");
            return closeAction.service().updateOrderReviews(subscriber, progress, repository, apiClient, progress.getShiftId(), deviceId, profileId, alwaysClose);
        }

        /**
         * Uses the stored DeviceInfo when present and asks the server only when none is stored,
         * writing the answer. A stored copy is therefore never refreshed here.
         */
        static Observable<DeviceInfo> _lambda$null$7(Repository repository, int deviceId, ApiClient apiClient, Boolean result1) {
            log.debug("close shift: deviceInfo");
            DeviceInfo deviceInfo = repository.get(DeviceInfo.class, "deviceId", deviceId);
            Observable<DeviceInfo> deviceInfoObservable = deviceInfo != null
                    ? Observable.just(deviceInfo)
                    : apiClient.getDeviceInfo(deviceId).doOnNext(repository::write);
            return deviceInfoObservable;
        }

        /**
         * fiscalMode here comes from the device info just read, not from the settings snapshot. A
         * false closeWithPrinter skips the printer entirely and yields null fiscal information.
         */
        static Observable<FiscalInformation> _lambda$null$13(CloseAction closeAction, Subscriber<? super ProgressItem> subscriber,
                                                             ShiftCloseProgress progress, Repository repository,
                                                             boolean alwaysClose, Boolean fiscalMode) {
            log.debug("close shift: closePrinterShift");
            return Observable
                    .just(closeAction.closeWithPrinter)
                    .filter(ShiftService$CloseAction$$Lambda$21.lambdaFactory$())
                    .flatMap(ShiftService$CloseAction$$Lambda$22.lambdaFactory$(closeAction))
                    .flatMap(ShiftService$CloseAction$$Lambda$23.lambdaFactory$(closeAction, subscriber, progress, repository, fiscalMode, alwaysClose))
                    .defaultIfEmpty(null)
                    ;
        }

        /**
         * Identity predicate: keeps the value only when closeWithPrinter is true.
         */
        static Boolean _lambda$null$8(Boolean v) {
            return v;
        }

        /**
         * Looks up the printer again for the printer close, separately from the lookup at the
         * start of the run.
         */
        static Observable<Printer> _lambda$null$10(CloseAction closeAction, Boolean v) {
            return closeAction.service().printerService
                    .getPrinter()
                    .onErrorResumeNext(ShiftService$CloseAction$$Lambda$25.lambdaFactory$())
                    .toObservable();
        }

        /**
         * PrinterIsNull becomes a null printer, and other lookup errors end the close chain.
         */
        static Single<Printer> _lambda$null$9(Throwable throwable) {
            if (throwable instanceof PrinterIsNull) {
                return Single.just(null);
            }
            return Single.error(throwable);
        }

        /**
         * Closes the printer shift with the fiscal flag from device info, then reads the shift
         * information.
         */
        static Observable<FiscalInformation> _lambda$null$12(CloseAction closeAction, Subscriber<? super ProgressItem> subscriber,
                                                             ShiftCloseProgress progress, Repository repository,
                                                             Boolean fiscalMode, boolean alwaysClose, Printer printer) {
            return closeAction.service().closePrinterShift(subscriber, progress, repository, progress.getShiftId(), printer, fiscalMode, alwaysClose)
                    .flatMap(ShiftService$CloseAction$$Lambda$24.lambdaFactory$(printer));
        }

        /**
         * With no printer, null fiscal information is passed on and the printer is not queried.
         */
        static Observable<FiscalInformation> _lambda$null$11(Printer printer, Boolean any) {
            return printer == null ? Observable.<FiscalInformation>just(null) : printer.getShiftInformation();
        }

        /**
         * Records the cash collection operation after the printer step, even when no printer was
         * used. It then passes the fiscal information through unchanged.
         */
        static Observable<FiscalInformation> _lambda$null$15(CloseAction closeAction, FiscalInformation s) {
            return closeAction.service().createCashCollectionOperation().toObservable().map(FiscalInfoBooleanStep.create(s));
        }

        /**
         * Passthrough: the operation's Boolean only sequences this step.
         */
        static FiscalInformation _lambda$null$14(FiscalInformation s, Boolean b) {
            return s;
        }

        /**
         * Sends pending offline orders before the server close. The fiscal data is carried past
         * the Boolean result of the sync step.
         */
        static Observable<FiscalData> _lambda$null$17(CloseAction closeAction, Subscriber<? super ProgressItem> subscriber,
                                                      ShiftCloseProgress progress, Repository repository, long shiftId,
                                                      boolean alwaysClose, FiscalData fiscalData) {
            return closeAction.service().synchronize(subscriber, progress, repository, shiftId, alwaysClose).map(FiscalDataBooleanStep.create(fiscalData));
        }

        /**
         * Passthrough that restores the fiscal data after synchronization.
         */
        static FiscalData _lambda$null$16(FiscalData fiscalData, Boolean a) {
            return fiscalData;
        }

        /**
         * Final close step: the server close, which produces the Shift handed to onResult.
         */
        static Observable<Shift> _lambda$null$18(CloseAction closeAction, Subscriber<? super ProgressItem> subscriber,
                                                 ShiftCloseProgress progress, Repository repository, ApiClient apiClient,
                                                 long shiftId, String deviceCode, long employeeId, FiscalData fiscalData) {
            return closeAction.service().closeShiftOnServer(fiscalData, subscriber, progress, repository, apiClient, shiftId, deviceCode, employeeId);
        }
    }

    /**
     * Step "fixed_result_shift". As with the server open, the skip flag is the device fiscal-mode
     * setting, and pinHash is null for an employee not stored locally.
     */
    private Observable<Shift> closeShiftOnServer(final FiscalData fiscalData, final Subscriber<? super ProgressItem> subscriber, final ShiftCloseProgress closeShiftProgress, final Repository repository, final ApiClient apiClient, final Long shiftId, final String deviceCode, final Long employeeId) {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        final int deviceId = settings.getDeviceId();
        final boolean fiscalMode = settings.getDeviceFiscalMode();
        Employee employee = repository.get(Employee.class, employeeId);
        String pinHash = employee != null ? employee.getPin() : null;
        return nextStep(subscriber, repository, closeShiftProgress, shiftId, "fixed_result_shift", fiscalMode,
                ShiftService$$Lambda$22.lambdaFactory$(apiClient, deviceId, deviceCode, employeeId, pinHash, shiftId, closeShiftProgress, fiscalData, repository));

    }

    /**
     * The server returns both the closed shift and a newly created one. The map stores both and
     * emits the created one, which becomes the value given to onResult.
     */
    static Observable<Shift> _lambda$closeShiftOnServer$37(ApiClient apiClient, int deviceId, String deviceCode, Long employeeId,
                                                           String pinHash, Long shiftId, ShiftCloseProgress closeShiftProgress,
                                                           FiscalData fiscalData, Repository repository, ProgressItem progressItem) {
        return apiClient
                .closeShift(deviceId, deviceCode, employeeId, pinHash, shiftId, closeShiftProgress.getProgress(), fiscalData)
                .map(ShiftService$$Lambda$25.lambdaFactory$(repository, fiscalData))
                .doOnNext(ShiftService$$Lambda$26.lambdaFactory$());
    }

    /**
     * The transaction runs before the created shift is returned, so onResult never receives a
     * shift that has not been stored.
     */
    static Shift _lambda$null$36(Repository repository, FiscalData fiscalData, ShiftCloseResult shiftCloseResult) {
        repository.executeTransaction(ShiftService$$Lambda$27.lambdaFactory$(shiftCloseResult, fiscalData));
        return shiftCloseResult.getCreatedShift();
    }

    /**
     * Both shifts get the same fiscal data and are written in one transaction, so either both are
     * stored or neither is.
     */
    static void _lambda$null$35(ShiftCloseResult shiftCloseResult, FiscalData fiscalData, Transaction t) {
        Shift closedShift = shiftCloseResult.getClosedShift();
        closedShift.setFiscalData(fiscalData);
        t.write(closedShift);
        Shift createdShift = shiftCloseResult.getCreatedShift();
        createdShift.setFiscalData(fiscalData);
        t.write(createdShift);
    }

    /**
     * Get-or-create inside a single transaction, so at most one open progress record exists per
     * shift id through this path. The cast is needed because executeTransaction's result is not
     * typed.
     */
    private static ShiftOpenProgress acquireOpenProgress(final long shiftId) {
        return (ShiftOpenProgress) RetailApp.getInstance()
                .getRepository()
                .executeTransaction(ShiftService$$Lambda$1.lambdaFactory$(shiftId));

    }

    /**
     * Looks the record up by the shiftId field. A new record is written at once, so later steps
     * update a stored object.
     */
    static ShiftOpenProgress _lambda$acquireOpenProgress$0(long shiftId, Transaction t) {
        ShiftOpenProgress progression = t.read(ShiftOpenProgress.class, "shiftId", shiftId);
        if (progression == null) {
            progression = ShiftOpenProgress.create(shiftId);
            t.write(progression);
        }
        return progression;
    }

    /**
     * Close counterpart of acquireOpenProgress: the same get-or-create rule, keyed by shift id.
     */
    private static ShiftCloseProgress acquireCloseProgress(final long shiftId) {
        return (ShiftCloseProgress) RetailApp.getInstance()
                .getRepository()
                .executeTransaction(ShiftService$$Lambda$2.lambdaFactory$(shiftId));

    }

    /**
     * Creates and writes a close progress record only when none exists for this shift.
     */
    static ShiftCloseProgress _lambda$acquireCloseProgress$1(long shiftId, Transaction t) {
        ShiftCloseProgress progression = t.read(ShiftCloseProgress.class, "shiftId", shiftId);
        if (progression == null) {
            progression = ShiftCloseProgress.create(shiftId);
            t.write(progression);
        }
        return progression;

    }

    /**
     * fromCallable runs acquireShift at subscription time and delivers its ShiftNotOpenedException
     * or ShiftTooLongException as a Single error.
     */
    public Single<Shift> acquireShiftSingle() {
        return Single.fromCallable(this::acquireShift);
    }

    @NonNull
    Shift acquireShift() {
        final RetailAppSettings settings = RetailApp.getInstance().getSettings();
        long shiftId = settings.getShiftId();
        Shift shift = (Shift) RetailApp.getInstance().getRepository().executeTransaction(ShiftService$$Lambda$24.lambdaFactory$(shiftId));

        if (shift == null || RetailAppSettings.ShiftState.getByValue(shift.getStatusId()) != RetailAppSettings.ShiftState.OPENED) {
            throw new ShiftNotOpenedException(getString(R.string.error_shift_not_opened));
        }

        Date timeOpening = shift.getTimeOpening();
        Date now = new Date();

        if (timeOpening == null || (now.getTime() - timeOpening.getTime()) > SHIFT_TTL) {
            throw new ShiftTooLongException(getString(R.string.printer_shift_more_24hours));
        }
        return shift;
    }

    /**
     * Reads the shift by primary key inside a transaction; the result is null when no shift with
     * that id is stored.
     */
    static Shift _lambda$acquireShift$38(long shiftId, Transaction t) {
        return t.read(Shift.class, shiftId);
    }

    /**
     * Unchecked, so it can be thrown from Callables and Rx operators without declaration. As an
     * inner class it needs a ShiftService instance, and its package-private constructor keeps
     * creation inside this package.
     */
    class ShiftException extends RuntimeException {
        ShiftException(String message) {
            super(message);
        }
    }

    /**
     * Thrown by acquireShift when no shift is stored for the saved id or its status does not map
     * to OPENED.
     */
    public class ShiftNotOpenedException extends ShiftException {

        ShiftNotOpenedException(String message) {
            super(message);
        }
    }

    /**
     * Thrown by acquireShift when the open shift has no opening time or has been open longer than
     * SHIFT_TTL.
     */
    public class ShiftTooLongException extends ShiftException {
        ShiftTooLongException(String message) {
            super(message);
        }
    }

}
