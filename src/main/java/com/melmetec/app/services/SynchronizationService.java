/*
 * Runs an Android service that pushes locally queued orders and operations to a server and polls
 * the server for the outcome of earlier pushes. Callers enqueue records through the static enqueue
 * methods, which write a queue entry per record and set the record's sync status to 1. A Timer
 * task calls runSync, which first checks up to five unfinished SyncTasks and stores the statuses
 * the server reports. It then sends queued items in batches of at most ten until nothing is left
 * to send. EventBus connectivity events restart or cancel the periodic task, and syncRunning keeps
 * two runs from overlapping.
 */
package com.melmetec.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.melmetec.app.InternetConnectionStateListener;
import com.melmetec.app.Repository;
import com.melmetec.app.RetailApp;
import com.melmetec.icore.App;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.orders.NumberCounter;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.model.synchronization.Counters;
import com.melmetec.icore.model.synchronization.OperationSyncResult;
import com.melmetec.icore.model.synchronization.OrderSyncResult;
import com.melmetec.icore.model.synchronization.ShiftCounter;
import com.melmetec.icore.model.synchronization.SyncOperation;
import com.melmetec.icore.model.synchronization.SyncOrder;
import com.melmetec.icore.model.synchronization.SyncResult;
import com.melmetec.icore.model.synchronization.SyncTask;
import com.melmetec.icore.repository.Transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SynchronizationService extends Service {

    /**
     * Upper bound on orders plus operations in one synchronize call, with orders taking slots
     * first; for example 7 queued orders and 8 operations give 7 orders and 3 operations.
     */
    private static final int SYNC_LIMIT = 10;
    /**
     * Period of the timer task in milliseconds; the first run is scheduled with zero delay.
     */
    private static final long taskDelay = 30000;
    private static final Logger log = LoggerFactory.getLogger(SynchronizationService.class);
    /**
     * Field key used both to look up Order records and to delete SyncOrder queue entries.
     */
    public static final String ORDER_NUMBER = "orderNumber";
    public static final String OPERATION_NUMBER = "operationNumber";
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set by the timer task before runSync and cleared when that stream terminates, so a tick
     * arriving during a run returns without starting another.
     */
    private final AtomicBoolean syncRunning = new AtomicBoolean(false);
    /**
     * Returned from onBind so clients in the same process can reach this instance through
     * LocalBinder.getService.
     */
    private IBinder binder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Starts a fresh periodic task that fires at once; this has no effect until onStartCommand has
     * created the timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnline(InternetConnectionStateListener.Online online) {
        scheduleSync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffline(InternetConnectionStateListener.Offline offline) {
        // Cancels only the task and keeps the Timer, so a later Online event can schedule again; a
        // sync already in progress is not stopped.
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.info("Starting synchronization service");

        // The timer is created once, and later start commands only reschedule; START_STICKY asks
        // the system to restart the service after it is killed.
        if (timer == null) {
            timer = new Timer();
        }
        scheduleSync();

        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here, paired with unregister in onDestroy, is what lets the connectivity
        // handlers receive events while the service lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            // Cancelling the timer drops every scheduled task, so no further ticks run after
            // destruction.
            timer.cancel();
        }

    }

    /**
     * Cancelling the old task before creating the new one keeps at most one periodic task on the
     * timer.
     */
    public void scheduleSync() {
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new SyncronizationTimerTask();
            // With a fixed rate, runs are not chained to completion. A tick that fires while a
            // sync is still running is skipped.
            timer.scheduleAtFixedRate(timerTask, 0, taskDelay);
        }
    }

    public class LocalBinder extends Binder {

        public SynchronizationService getService() {
            return SynchronizationService.this;
        }
    }

    @NonNull
    static List<SyncOrder> acquireOrderQueue(Transaction tx) {
        List<SyncOrder> orders = tx.readAll(SyncOrder.class);
        if (orders == null) {
            orders = new ArrayList<>();
        }

        return orders;
    }

    @NonNull
    static List<SyncOperation> acquireOperationQueue(Transaction tx) {
        List<SyncOperation> operations = tx.readAll(SyncOperation.class);
        if (operations == null) {
            operations = new ArrayList<>();
        }

        return operations;
    }

    /**
     * Only statuses 5 and 4 are accepted; any other throws before a transaction starts. The write
     * runs synchronously on the caller's thread.
     */
    public static boolean enqueueOrder(@NonNull Order order) {
        log.info("Enqueue order \"{}\" to synchronize", order.getOrderNumber());
        int orderStatus = order.getSyncStatus();
        if (orderStatus != 5 && orderStatus != 4) {
            throw new IllegalStateException("Order is not in synchronizable status");
        }

        return RetailApp.getInstance().getRepository().executeTransaction(tx -> { return enqueueOrder(tx, order); });
    }

    public static Single<Boolean> enqueueOrderSingle(@NonNull Order order) {
        // Deferring the call to subscription means a bad status reaches the subscriber as an error
        // signal, not as a thrown exception.
        return Single.fromCallable(() -> enqueueOrder(order));
    }

    /**
     * Validation runs on the calling thread before the Single exists, so one bad status throws and
     * no order is enqueued. On subscription, all orders are written in a single transaction, and
     * an empty list yields false.
     */
    public Single<Boolean> enqueueOrders(@NonNull List<Order> orderList) {
        for (Order order : orderList) {
            log.info("Enqueue order \"{}\" to synchronize", order.getOrderNumber());
            int orderStatus = order.getSyncStatus();
            if (orderStatus != 5 && orderStatus != 4) {
                throw new IllegalStateException("Order is not in synchronizable status");
            }
        }

        return Single.fromCallable(() -> {
            return RetailApp.getInstance().getRepository().executeTransaction(tx -> {
                boolean isChanged = false;

                for (Order order : orderList) {
                    isChanged |= enqueueOrder(tx, order);
                }

                return isChanged;
            });
        });
    }


    /**
     * Creates a queue entry keyed by the order number and sets the order's status to 1; each call
     * returns true.
     */
    private static boolean enqueueOrder(Transaction tx, Order order) {
        SyncOrder queueItem = new SyncOrder(order.getOrderNumber());
        order.setSyncStatus(1);
        tx.write(queueItem);
        return true;
    }

    private static boolean enqueueOperation(Transaction tx, Operation operation) {
        SyncOperation queueItem = new SyncOperation(operation.getOperationNumber());
        operation.setSyncStatus(1);
        tx.write(queueItem);

        return true;
    }

    /**
     * Unlike enqueueOrderSingle, the status check runs on the calling thread and throws
     * immediately, while the queue write waits for subscription.
     */
    public static Single<Boolean> enqueueOperation(@NonNull Operation operation) {
        log.info("Enqueue operation \"{}\" to synchronize", operation.getOperationNumber());
        int operationStatus = operation.getSyncStatus();
        if (operationStatus != 5 && operationStatus != 4) {
            throw new IllegalStateException("Operation is not in synchronizable status");
        }

        return Single.fromCallable(() -> {
            return RetailApp.getInstance().getRepository().executeTransaction(tx -> { return enqueueOperation(tx, operation); });
        });
    }

    /**
     * Each range element is one batch. concatMap waits for a batch to finish before the queue is
     * read again, so entries deleted after a successful send are not read again. A null emission
     * ends the loop through takeWhile.
     */
    private Observable<SyncTask> sendData(Repository repository, ApiClient apiClient, long deviceId) {
        // The shift id is read once per sendData call and reused for every batch.
        long shiftId = RetailApp.getInstance().getSettings().getShiftId();
        return Observable.range(0, Integer.MAX_VALUE - 1).concatMap(i -> {
            // Fetch needed data
            List<SyncOrder> orders = repository.executeTransaction(SynchronizationService::acquireOrderQueue);
            List<SyncOperation> operations = repository.executeTransaction(SynchronizationService::acquireOperationQueue);
            Observable<SyncTask> resultObservable;

            // An empty queue, a missing shift, or a slice with no matching records each emits
            // null, which ends sending for this run.
            if (orders.isEmpty() && operations.isEmpty()) {
                resultObservable = Observable.just(null);
            } else {
                Counters counters = repository.executeTransaction(tx -> {
                    NumberCounter numberCounter = tx.getNumberCounter();
                    // Snapshot of the transaction's current time and the next-number counters,
                    // sent with each batch.
                    return new Counters(tx.now().toDate(), numberCounter.getOrderNumber(), numberCounter.getOperationNumber(), numberCounter.getRefundNumber());
                });

                // Without the shift, the queued entries stay in place and nothing is sent.
                Shift shift = repository.get(Shift.class, shiftId);
                if (shift == null) {
                    resultObservable = Observable.just(null);
                } else {
                    ShiftCounter shiftCounter = new ShiftCounter(shiftId, shift.getCheckCounter());
                    int orderLimit = Math.min(SYNC_LIMIT, orders.size());
                    List<SyncOrder> neededOrders = orders.subList(0, orderLimit);
                    int operationLimit = Math.min(SYNC_LIMIT - orderLimit, operations.size());
                    List<SyncOperation> neededOperations = operations.subList(0, operationLimit);

                    // Queue entries whose record lookup finds nothing are left out of the lists,
                    // so these lists may be shorter than the queue slices.
                    List<Order> ordersToSend = getOrders(repository, neededOrders);
                    List<Operation> operationsToSend = getOperations(repository, neededOperations);

                    // In this case the slice's queue entries are not removed.
                    if (ordersToSend.isEmpty() && operationsToSend.isEmpty()) {
                        resultObservable = Observable.just(null);
                    } else {
                        resultObservable = apiClient.synchronize(deviceId, counters, shiftCounter, ordersToSend, operationsToSend)
                                .map(task -> repository.executeTransaction(tx -> {
                                    // The returned task is stored, and the whole slice, including
                                    // entries whose record was not found, is removed in one
                                    // transaction. Removal happens only after the server answered;
                                    // if synchronize fails, the entries stay queued for the next
                                    // run.
                                    tx.write(task);
                                    removeOrdersFromQueue(tx, neededOrders);
                                    removeOperationsFromQueue(tx, neededOperations);

                                    return task;
                                }));
                    }
                }
            }

            return resultObservable;
        }).takeWhile(task -> task != null)
                .doOnNext(task -> log.info("New task #{}", task.getId()))
                .doOnError(throwable -> log.error("Failed to send data to synchronize", throwable));
    }

    /**
     * Deletes each queue entry by its number key; operations are handled the same way below.
     */
    private void removeOrdersFromQueue(Transaction tx, List<SyncOrder> neededOrders) {
        for (SyncOrder order : neededOrders) {
            tx.delete(SyncOrder.class, ORDER_NUMBER, order.getOrderNumber());
        }
    }

    private void removeOperationsFromQueue(Transaction tx, List<SyncOperation> neededOperations) {
        for (SyncOperation operation : neededOperations) {
            tx.delete(SyncOperation.class, OPERATION_NUMBER, operation.getOperationNumber());
        }
    }

    @NonNull
    private List<Order> getOrders(Repository repository, List<SyncOrder> neededOrders) {
        List<Order> ordersToSend = new ArrayList<>();
        for (SyncOrder order : neededOrders) {
            Order queueOrder = repository.get(Order.class, ORDER_NUMBER, order.getOrderNumber());
            if (queueOrder != null) {
                ordersToSend.add(queueOrder);
            }
        }
        return ordersToSend;
    }

    @NonNull
    private List<Operation> getOperations(Repository repository, List<SyncOperation> neededOperations) {
        List<Operation> operationsToSend = new ArrayList<>();
        for (SyncOperation operation : neededOperations) {
            Operation queueOperation = repository.get(Operation.class, OPERATION_NUMBER, operation.getOperationNumber());
            if (queueOperation != null) {
                operationsToSend.add(queueOperation);
            }
        }

        return operationsToSend;
    }

    /**
     * Applies the server's per-record statuses in one transaction and marks the task done only
     * when every found order and operation reports 3 or 4. A done task with order results then has
     * those orders refetched by id and written locally. An ApiException marks the task done so it
     * is not polled again, and other errors propagate.
     */
    private Observable<SyncTask> checkTask(Repository repository, ApiClient apiClient, @NonNull SyncTask task) {

        return apiClient.getTaskInfo(task.getId()).map(syncResult -> repository.executeTransaction(tx -> {
            List<OrderSyncResult> ordersResults = syncResult.getOrdersResults();
            boolean canDelete = checkOrders(tx, ordersResults);

            List<OperationSyncResult> operationResults = syncResult.getOperationsResults();
            // The non-short-circuit &= makes checkOperations run and store its statuses even when
            // the orders are not yet final.
            canDelete &= checkOperations(tx, operationResults);

            if (canDelete) {
                task.setDone();
                tx.write(task);
            }

            return syncResult;
        })).flatMap(syncResult -> {
            Observable<SyncTask> result;

            // This reads the state set inside the transaction above, so a task completed there
            // takes the refresh branch.
            if (!task.isDone()) {
                result = Observable.just(task);
            } else {
                // A done task with no order results has nothing to refetch.
                if (syncResult.getOrdersResults() == null || syncResult.getOrdersResults().isEmpty()) {
                    result = Observable.just(task);
                } else {
                    List<String> orderIds = new ArrayList<>();
                    for (OrderSyncResult orderResult : syncResult.getOrdersResults()) {
                        orderIds.add(orderResult.getOrderId().toString());
                    }

                    // Fetched orders are written to the repository, and the emission is then
                    // replaced by the task itself.
                    result = apiClient.getOrdersByIds(RetailApp.getInstance().getSettings().getProfileId(), orderIds)
                            .doOnNext(repository::write)
                            .map(orders -> task);

                }


            }

            return result;
        })
                .onErrorResumeNext(throwable -> {
                    log.error("Failed to check task", throwable);

                    Observable<SyncTask> result;
                    if (throwable instanceof ApiClient.ApiException) {
                        task.setDone();
                        repository.write(task);
                        result = Observable.just(task);
                    } else {
                        result = Observable.error(throwable);
                    }

                    return result;
                });
    }

    private boolean checkOrders(Transaction tx, List<OrderSyncResult> ordersResults) {
        // Starts true, so null or empty results count as done, and records missing locally are
        // logged and do not block completion. For example, statuses 3 and 2 give false, and both
        // are stored if they differ from the local value.
        boolean isDone = true;

        if (ordersResults != null) {
            for (OrderSyncResult orderSyncResult : ordersResults) {
                String orderNumber = orderSyncResult.getOrderNumber();
                Order order = tx.read(Order.class, ORDER_NUMBER, orderNumber);
                if (order == null) {
                    log.warn("Order \"{}\" from task results does not exists", orderNumber);
                } else {
                    int resultStatusId = orderSyncResult.getStatusId();
                    int storedStatusId = order.getSyncStatus();
                    // Statuses 3 and 4 are final
                    isDone &= resultStatusId == 3 || resultStatusId == 4;
                    if (storedStatusId != resultStatusId) {
                        order.setSyncStatus(resultStatusId);
                        tx.write(order);
                    }
                }
            }
        }

        return isDone;
    }

    private boolean checkOperations(Transaction tx, List<OperationSyncResult> operationResults) {
        // Mirrors checkOrders for operations: each found operation gets the reported status if it
        // differs, and the result is true only if every found one is 3 or 4.
        boolean isDone = true;

        if (operationResults != null) {
            for (OperationSyncResult operationSyncResult : operationResults) {
                String operationNumber = operationSyncResult.getOperationNumber();
                Operation operation = tx.read(Operation.class, OPERATION_NUMBER, operationNumber);
                if (operation == null) {
                    log.warn("Operation \"{}\" from task results does not exists", operationNumber);
                } else {
                    int resultStatusId = operationSyncResult.getStatusId();
                    int storedStatusId = operation.getSyncStatus();
                    // Statuses 3 and 4 are final
                    isDone &= resultStatusId == 3 || resultStatusId == 4;
                    if (storedStatusId != resultStatusId) {
                        operation.setSyncStatus(resultStatusId);
                        tx.write(operation);
                    }
                }
            }
        }

        return isDone;
    }

    private Observable<SyncTask> checkResults(Repository repository, ApiClient apiClient) {
        // Loads tasks not yet done and checks at most five, one at a time; a non-API error in one
        // task ends the stream and skips the rest.
        return Observable.fromCallable(() -> repository.<SyncTask>getAll(SyncTask.class, "done", false))
                .flatMap(Observable::from)
                .limit(5)
                .concatMap(task -> checkTask(repository, apiClient, task))
                .doOnNext(task -> log.info("Task #{} has been processed, done - {}", task.getId(), task.isDone()))
                .doOnError(throwable -> log.error("Error during checking results", throwable));
    }

    /**
     * A failure while checking results becomes a null emission followed by completion, so sending
     * data still runs afterwards. Errors from sendData reach the subscriber. Work runs on the io
     * scheduler, and results are delivered on the main thread.
     */
    public Observable<SyncTask> runSync() {
        log.info("Launch synchronization actions");
        // The int device id is widened to long when passed to sendData.
        int deviceId = RetailApp.getInstance().getSettings().getDeviceId();
        Repository repository = RetailApp.getInstance().getRepository();
        ApiClient apiClient = App.getInstance().getApiClient();
        return checkResults(repository, apiClient)
                .onErrorReturn(throwable -> null)
                .concatWith(sendData(repository, apiClient, deviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(th -> log.error("sync error", th));
    }


    class SyncronizationTimerTask extends TimerTask {

        private SyncronizationTimerTask() {}

        @Override
        public void run() {
            // compareAndSet checks and sets the flag in one step, so the flag, cleared later on
            // the main thread, is never seen half-updated.
            if (!syncRunning.compareAndSet(false, true)) {
                return;
            }
            // doAfterTerminate clears the flag on both completion and error; the empty error
            // handler keeps a failed run from raising an unhandled error.
            runSync()
                    .doAfterTerminate(() -> syncRunning.set(false))
                    .subscribe(syncTask -> {
                    }, throwable -> {});
        }
    }
}
