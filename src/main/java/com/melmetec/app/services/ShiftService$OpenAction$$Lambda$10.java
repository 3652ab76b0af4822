/*
 * Carries an OpenAction, a Subscriber, a ShiftOpenProgress, a Repository, an ApiClient, a long and
 * a flag. It maps each Boolean item to the result of ShiftService.OpenAction._lambda$null$6 given
 * all of them.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ShiftOpenProgress;

import rx.Subscriber;
import rx.functions.Func1;

final class ShiftService$OpenAction$$Lambda$10 implements Func1 {
    private final ShiftService.OpenAction arg$1;
    private final Subscriber arg$2;
    private final ShiftOpenProgress arg$3;
    private final Repository arg$4;
    private final ApiClient arg$5;
    /**
     * The long and the flag are copied by value when the object is built, so every call sees the
     * values captured then.
     */
    private final long arg$6;
    private final boolean arg$7;

    private ShiftService$OpenAction$$Lambda$10(ShiftService.OpenAction openAction, Subscriber subscriber, ShiftOpenProgress shiftOpenProgress, Repository repository, ApiClient apiClient, long longValue, boolean flag) {
        this.arg$1 = openAction;
        this.arg$2 = subscriber;
        this.arg$3 = shiftOpenProgress;
        this.arg$4 = repository;
        this.arg$5 = apiClient;
        this.arg$6 = longValue;
        this.arg$7 = flag;
    }

    public static Func1 lambdaFactory$(ShiftService.OpenAction openAction, Subscriber subscriber, ShiftOpenProgress shiftOpenProgress, Repository repository, ApiClient apiClient, long longValue, boolean flag) {
        return new ShiftService$OpenAction$$Lambda$10(openAction, subscriber, shiftOpenProgress, repository, apiClient, longValue, flag);
    }

    public Object call(Object obj) {
        // The item is cast but never unboxed, so a null item reaches _lambda$null$6 as null. An
        // item that is not a Boolean throws ClassCastException.
        return ShiftService.OpenAction._lambda$null$6(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, (Boolean) obj);
    }
}
