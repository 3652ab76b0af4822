/*
 * Captures an OperationService and, for each Operation it receives, returns the result of
 * ShiftService._lambda$createCashCollectionOperation$25 called with that service and the
 * operation.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Operation;

import rx.functions.Func1;

final class ShiftService$$Lambda$17 implements Func1 {
    private final OperationService arg$1;

    private ShiftService$$Lambda$17(OperationService operationService) {
        this.arg$1 = operationService;
    }

    public static Func1 lambdaFactory$(OperationService operationService) {
        // The service is fixed when the factory runs, and later calls cannot swap it.
        return new ShiftService$$Lambda$17(operationService);
    }

    @Override
    public Object call(Object obj) {
        return ShiftService._lambda$createCashCollectionOperation$25(this.arg$1, (Operation) obj);
    }
}
