/*
 * Carries a CloseAction, a Subscriber, a ShiftCloseProgress, a Repository, an ApiClient, two long
 * values and a flag. It maps each Boolean item to the result of
 * ShiftService.CloseAction._lambda$null$3 given all of them.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;

import rx.Subscriber;
import rx.functions.Func1;

final class ShiftService$CloseAction$$Lambda$7 implements Func1 {
    private final ShiftService.CloseAction arg$1;
    private final Subscriber arg$2;
    private final ShiftCloseProgress arg$3;
    private final Repository arg$4;
    private final ApiClient arg$5;
    /**
     * firstValue and secondValue are both long, so swapping them at the factory call still
     * compiles. The order stored here is the order _lambda$null$3 receives them.
     */
    private final long arg$6;
    private final long arg$7;
    private final boolean arg$8;

    private ShiftService$CloseAction$$Lambda$7(ShiftService.CloseAction closeAction, Subscriber subscriber, ShiftCloseProgress shiftCloseProgress, Repository repository, ApiClient apiClient, long firstValue, long secondValue, boolean flag) {
        this.arg$1 = closeAction;
        this.arg$2 = subscriber;
        this.arg$3 = shiftCloseProgress;
        this.arg$4 = repository;
        this.arg$5 = apiClient;
        this.arg$6 = firstValue;
        this.arg$7 = secondValue;
        this.arg$8 = flag;
    }

    public static Func1 lambdaFactory$(ShiftService.CloseAction closeAction, Subscriber subscriber, ShiftCloseProgress shiftCloseProgress, Repository repository, ApiClient apiClient, long firstValue, long secondValue, boolean flag) {
        return new ShiftService$CloseAction$$Lambda$7(closeAction, subscriber, shiftCloseProgress, repository, apiClient, firstValue, secondValue, flag);
    }

    public Object call(Object obj) {
        // The item is cast but never unboxed here, so a null item reaches the target as null. An
        // item that is not a Boolean throws ClassCastException.
        return ShiftService.CloseAction._lambda$null$3(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, (Boolean) obj);
    }
}
