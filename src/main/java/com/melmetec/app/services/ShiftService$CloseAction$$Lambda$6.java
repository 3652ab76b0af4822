/*
 * Captures a CloseAction, a Subscriber, a ShiftCloseProgress, a Repository, a String and two
 * flags. It maps each Printer item to the result of ShiftService.CloseAction._lambda$null$2 called
 * with all of them.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;
import com.melmetec.printerlib.Printer;

import rx.Subscriber;
import rx.functions.Func1;

final class ShiftService$CloseAction$$Lambda$6 implements Func1 {
    private final ShiftService.CloseAction arg$1;
    private final Subscriber arg$2;
    private final ShiftCloseProgress arg$3;
    private final Repository arg$4;
    /**
     * The String is stored as given; nothing here checks it for null.
     */
    private final String arg$5;
    /**
     * arg$6 and arg$7 keep the order of the factory's flag and secondFlag. Both are boolean, so
     * swapping them at a call site still compiles but changes which flag _lambda$null$2 sees.
     */
    private final boolean arg$6;
    private final boolean arg$7;

    private ShiftService$CloseAction$$Lambda$6(ShiftService.CloseAction closeAction, Subscriber subscriber, ShiftCloseProgress shiftCloseProgress, Repository repository, String text, boolean flag, boolean secondFlag) {
        this.arg$1 = closeAction;
        this.arg$2 = subscriber;
        this.arg$3 = shiftCloseProgress;
        this.arg$4 = repository;
        this.arg$5 = text;
        this.arg$6 = flag;
        this.arg$7 = secondFlag;
    }

    public static Func1 lambdaFactory$(ShiftService.CloseAction closeAction, Subscriber subscriber, ShiftCloseProgress shiftCloseProgress, Repository repository, String text, boolean flag, boolean secondFlag) {
        return new ShiftService$CloseAction$$Lambda$6(closeAction, subscriber, shiftCloseProgress, repository, text, flag, secondFlag);
    }

    public Object call(Object obj) {
        // The Printer goes last; an item that is not a Printer throws ClassCastException.
        return ShiftService.CloseAction._lambda$null$2(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, (Printer) obj);
    }
}
