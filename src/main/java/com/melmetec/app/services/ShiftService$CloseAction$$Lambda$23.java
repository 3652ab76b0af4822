/*
 * Holds six values that are fixed when the object is built. It maps each Printer item to the
 * result of ShiftService.CloseAction._lambda$null$12. Every call gets the same captured
 * subscriber, progress record, repository and flags.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;
import com.melmetec.printerlib.Printer;

import rx.Subscriber;
import rx.functions.Func1;

final class ShiftService$CloseAction$$Lambda$23 implements Func1 {
    private final ShiftService.CloseAction arg$1;
    private final Subscriber arg$2;
    private final ShiftCloseProgress arg$3;
    private final Repository arg$4;
    /**
     * This Boolean is boxed, so unlike arg$6 it can be null. It is passed on unchanged.
     */
    private final Boolean arg$5;
    private final boolean arg$6;

    private ShiftService$CloseAction$$Lambda$23(ShiftService.CloseAction closeAction, Subscriber subscriber, ShiftCloseProgress shiftCloseProgress, Repository repository, Boolean bool, boolean flag) {
        this.arg$1 = closeAction;
        this.arg$2 = subscriber;
        this.arg$3 = shiftCloseProgress;
        this.arg$4 = repository;
        this.arg$5 = bool;
        this.arg$6 = flag;
    }

    public static Func1 lambdaFactory$(ShiftService.CloseAction closeAction, Subscriber subscriber, ShiftCloseProgress shiftCloseProgress, Repository repository, Boolean bool, boolean flag) {
        return new ShiftService$CloseAction$$Lambda$23(closeAction, subscriber, shiftCloseProgress, repository, bool, flag);
    }

    public Object call(Object obj) {
        // The captured values go first, in the order they were captured, and the Printer goes
        // last. An item that is not a Printer fails the cast with ClassCastException before the
        // target runs.
        return ShiftService.CloseAction._lambda$null$12(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (Printer) obj);
    }
}
