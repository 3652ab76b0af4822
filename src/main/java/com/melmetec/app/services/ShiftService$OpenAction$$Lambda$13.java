/*
 * Carries an OpenAction, a Subscriber, a ShiftOpenProgress, a Repository, an ApiClient, two long
 * values with a String between them. It maps each FiscalData item to the result of
 * ShiftService.OpenAction._lambda$null$13 given all of them.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.model.shifts.ShiftOpenProgress;

import rx.Subscriber;
import rx.functions.Func1;

final class ShiftService$OpenAction$$Lambda$13 implements Func1 {
    private final ShiftService.OpenAction arg$1;
    private final Subscriber arg$2;
    private final ShiftOpenProgress arg$3;
    private final Repository arg$4;
    private final ApiClient arg$5;
    private final long arg$6;
    /**
     * The String sits between the two longs. Even so, passing the longs in the wrong order at the
     * factory still compiles, and _lambda$null$13 receives them in the order stored here.
     */
    private final String arg$7;
    private final long arg$8;

    private ShiftService$OpenAction$$Lambda$13(ShiftService.OpenAction openAction, Subscriber subscriber, ShiftOpenProgress shiftOpenProgress, Repository repository, ApiClient apiClient, long firstValue, String text, long secondValue) {
        this.arg$1 = openAction;
        this.arg$2 = subscriber;
        this.arg$3 = shiftOpenProgress;
        this.arg$4 = repository;
        this.arg$5 = apiClient;
        this.arg$6 = firstValue;
        this.arg$7 = text;
        this.arg$8 = secondValue;
    }

    public static Func1 lambdaFactory$(ShiftService.OpenAction openAction, Subscriber subscriber, ShiftOpenProgress shiftOpenProgress, Repository repository, ApiClient apiClient, long firstValue, String text, long secondValue) {
        return new ShiftService$OpenAction$$Lambda$13(openAction, subscriber, shiftOpenProgress, repository, apiClient, firstValue, text, secondValue);
    }

    public Object call(Object obj) {
        // The FiscalData item goes last. An item of any other type throws ClassCastException
        // before the target runs.
        return ShiftService.OpenAction._lambda$null$13(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, (FiscalData) obj);
    }
}
