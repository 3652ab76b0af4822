/*
 * Carries an OpenAction, a Subscriber, a ShiftOpenProgress, a Repository and two flags. It maps
 * each Printer item to the result of ShiftService.OpenAction._lambda$null$11 given all of them.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.model.shifts.ShiftOpenProgress;
import com.melmetec.printerlib.Printer;

import rx.Subscriber;
import rx.functions.Func1;

final class ShiftService$OpenAction$$Lambda$16 implements Func1 {
    private final ShiftService.OpenAction arg$1;
    private final Subscriber arg$2;
    private final ShiftOpenProgress arg$3;
    private final Repository arg$4;
    private final boolean arg$5;
    /**
     * arg$5 and arg$6 follow the factory's flag and secondFlag order. Both are boolean, so
     * swapping them at a call site still compiles unnoticed.
     */
    private final boolean arg$6;

    private ShiftService$OpenAction$$Lambda$16(ShiftService.OpenAction openAction, Subscriber subscriber, ShiftOpenProgress shiftOpenProgress, Repository repository, boolean flag, boolean secondFlag) {
        this.arg$1 = openAction;
        this.arg$2 = subscriber;
        this.arg$3 = shiftOpenProgress;
        this.arg$4 = repository;
        this.arg$5 = flag;
        this.arg$6 = secondFlag;
    }

    public static Func1 lambdaFactory$(ShiftService.OpenAction openAction, Subscriber subscriber, ShiftOpenProgress shiftOpenProgress, Repository repository, boolean flag, boolean secondFlag) {
        return new ShiftService$OpenAction$$Lambda$16(openAction, subscriber, shiftOpenProgress, repository, flag, secondFlag);
    }

    public Object call(Object obj) {
        // The Printer goes last; an item that is not a Printer throws ClassCastException.
        return ShiftService.OpenAction._lambda$null$11(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (Printer) obj);
    }
}
