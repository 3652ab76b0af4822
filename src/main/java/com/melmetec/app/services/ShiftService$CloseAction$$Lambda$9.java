/*
 * Carries a CloseAction, a Subscriber, a ShiftCloseProgress, a Repository, an ApiClient, a long
 * and a flag. It maps each Boolean item to the result of ShiftService.CloseAction._lambda$null$5
 * given all of them.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;

import rx.Subscriber;
import rx.functions.Func1;

final class ShiftService$CloseAction$$Lambda$9 implements Func1 {
    private final ShiftService.CloseAction arg$1;
    private final Subscriber arg$2;
    private final ShiftCloseProgress arg$3;
    private final Repository arg$4;
    private final ApiClient arg$5;
    /**
     * The long and the flag are copied by value when the object is built, so later changes to the
     * caller's variables do not reach call.
     */
    private final long arg$6;
    private final boolean arg$7;

    private ShiftService$CloseAction$$Lambda$9(ShiftService.CloseAction closeAction, Subscriber subscriber, ShiftCloseProgress shiftCloseProgress, Repository repository, ApiClient apiClient, long longValue, boolean flag) {
        this.arg$1 = closeAction;
        this.arg$2 = subscriber;
        this.arg$3 = shiftCloseProgress;
        this.arg$4 = repository;
        this.arg$5 = apiClient;
        this.arg$6 = longValue;
        this.arg$7 = flag;
    }

    public static Func1 lambdaFactory$(ShiftService.CloseAction closeAction, Subscriber subscriber, ShiftCloseProgress shiftCloseProgress, Repository repository, ApiClient apiClient, long longValue, boolean flag) {
        return new ShiftService$CloseAction$$Lambda$9(closeAction, subscriber, shiftCloseProgress, repository, apiClient, longValue, flag);
    }

    public Object call(Object obj) {
        // The item is cast but never unboxed, so a null item reaches _lambda$null$5 as null. An
        // item that is not a Boolean throws ClassCastException.
        return ShiftService.CloseAction._lambda$null$5(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, (Boolean) obj);
    }
}
