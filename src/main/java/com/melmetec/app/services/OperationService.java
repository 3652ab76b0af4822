/*
 * Creates, queries, totals and completes cash operations kept in the app repository. Creation and
 * time-filtered queries are wrapped in Single.fromCallable, so their repository transaction runs
 * only on subscription, on whatever scheduler the caller chooses. The sum methods instead query
 * synchronously for the employee and shift currently held in settings. All totals go through
 * calculateOperationSum, and completion writes the new status locally before queueing the
 * operation for synchronization.
 */
package com.melmetec.app.services;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.icore.App;
import com.melmetec.icore.AppSettings;
import com.melmetec.icore.model.Device;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.dictionaries.OperationType;
import com.melmetec.icore.model.employee.Employee;
import com.melmetec.icore.model.orders.Operation;
import com.melmetec.icore.model.services.in.ServiceIn;
import com.melmetec.icore.model.shifts.Shift;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

/**
 * Сервис для работы с операциями
 */
public class OperationService {
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Ids are read from settings at call time, not at subscription, and captured by the lambda.
     * The next operation number is taken and the operation written inside the same transaction.
     * The source is fixed to "external", and subtype and comment are set after creation.
     */
    public Single<Operation> createManual(final int operationTypeId, final int operationSubtypeId, final String comment, final String sum, final Shift shift) {
        final AppSettings settings = App.getInstance().getSettings();
        final long employeeId = settings.getEmployeeId();
        final long deviceId = settings.getDeviceId();
        logger.debug("Cash operation: deviceId {}", deviceId);
        final long userId = settings.getUserId();
        logger.debug("Cash operation: userId {}", userId);
        Callable<Operation> callable = () -> {
            return RetailApp.getInstance().getRepository().executeTransaction(transaction -> {
                Device device = transaction.read(Device.class, deviceId);
                UserInfo user = transaction.read(UserInfo.class, userId);
                int operationNum = transaction.getNextOperationNumber();
                Operation operation = Operation.create(
                        transaction.now(),
                        device,
                        user.getInnerId(),
                        operationNum,
                        employeeId,
                        operationTypeId,
                        "external",
                        sum,
                        shift.getId()
                );
                operation.setSubtypeId(operationSubtypeId);
                operation.setComment(comment);
                transaction.write(operation);
                return operation;
            });
        };
        return Single.fromCallable(callable);
    }

    /**
     * A null employee, operation type or service argument drops that condition. Results come
     * newest first by timeCreate.
     */
    public Single<List<Operation>> getFilteredOperationsByTime(@NonNull Date dateFrom, @NonNull Date dateTo, Employee employee, OperationType operationType, ServiceIn serviceIn) {
        Func1<RealmQuery<Operation>, RealmQuery<Operation>> filter = query -> {
            query.between("timeCreate", dateFrom, dateTo);
            if (employee != null) {
                query.equalTo("employeeId", employee.getId());
            }
            if (operationType != null) {
                query.equalTo("typeId", operationType.getId());
            }
            if (serviceIn != null) {
                query.equalTo("serviceInSlug", serviceIn.getSlug());
            }
            return query;
        };
        Callable<List<Operation>> callable = () -> {
            return App.getInstance().getRepository().executeTransaction(transaction -> {
                return transaction.readAllSorted(Operation.class, filter, "timeCreate", Sort.DESCENDING);
            });
        };
        return Single.fromCallable(callable);
    }


    /**
     * Totals external-source operations of any type; -1 means no type filter.
     */
    public BigDecimal getOperationSum() {
        return getOperationSum("external", -1);
    }

    /**
     * Only operations with status id 2 contribute. The filtered list is summed in one step, and an
     * empty input gives zero.
     */
    public Single<BigDecimal> calculateSum(List<Operation> operations) {
        return Observable.from(operations)
                .filter(operation -> operation.getStatusId() == 2)
                .toList()
                .map(this::calculateOperationSum)
                .toSingle();
    }

    /**
     * Positive operations add and all others subtract. Example: a positive 100 and a non-positive
     * 30 give 100 - 30 = 70. An empty list returns zero.
     */
    final BigDecimal calculateOperationSum(List<Operation> operations) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Operation operation : operations) {
            if (operation.isPositive()) {
                sum = sum.add(operation.getSumBigDecimal());
            } else {
                sum = sum.subtract(operation.getSumBigDecimal());
            }
        }
        return sum;
    }

    /**
     * Null arguments become a null slug and type id -1, which the overload below treats as no
     * filter.
     */
    public BigDecimal getOperationSum(ServiceIn serviceInType, OperationType operationTypeType) {
        String type = null;
        if (serviceInType != null) {
            type = serviceInType.getSlug();
        }
        int typeId = -1;
        if (operationTypeType != null) {
            typeId = operationTypeType.getId();
        }

        return getOperationSum(type, typeId);
    }

    /**
     * Always limited to the employee and shift ids in settings, plus status id 2. Unlike
     * calculateSum, this runs the query on the calling thread and returns the total directly.
     */
    public BigDecimal getOperationSum(final String serviceInSlug, final int operationTypeId) {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        final long employeeId = settings.getEmployeeId();
        final long shiftId = settings.getShiftId();
        Func1<RealmQuery<Operation>, RealmResults<Operation>> filter = (query) -> {
            RealmQuery<Operation> operationRealmQuery = query
                    .equalTo("employeeId", employeeId)
                    .equalTo("shiftId", shiftId);
            if (serviceInSlug != null) {
                operationRealmQuery.equalTo("serviceInSlug", serviceInSlug);
            }
            if (operationTypeId > -1) {
                operationRealmQuery.equalTo("typeId", operationTypeId);
            }
            operationRealmQuery
                    .beginGroup()
                    .equalTo("statusId", 2)
                    .endGroup();
            return query.findAll();
        };
        List<Operation> operations = App.getInstance().getRepository().getFiltered(Operation.class, filter, Integer.MAX_VALUE);
        // The JSON string is built even when debug logging is off, because the argument is
        // evaluated before the call, and its cost grows with the number of matches.
        logger.debug("Cash operation: operations found {}", new Gson().toJson(operations));
        BigDecimal sum = calculateOperationSum(operations);

        logger.debug("Cash operation: total sum {}", sum.toPlainString());
        return sum;
    }

    /**
     * The status update is written locally first. The sync enqueue is fire-and-forget: its emitted
     * value is ignored and any error is only logged, so a failed enqueue leaves the local write in
     * place.
     */
    public void completeOperation(Operation operation, int result) {
        final AppSettings settings = App.getInstance().getSettings();
        final int deviceId = settings.getDeviceId();
        final long employeeId = settings.getEmployeeId();

        operation.updateStatus(result, deviceId, employeeId);
        App.getInstance().getRepository().write(operation);
        SynchronizationService.enqueueOperation(operation).subscribe(
                aLong -> {
                },
                throwable -> logger.error("enqueue", throwable));
    }


}
