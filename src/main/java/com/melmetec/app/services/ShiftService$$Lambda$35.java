/*
 * Captures a Printer and maps each String through ShiftService._lambda$null$23 with that printer,
 * returning the target's result.
 */
package com.melmetec.app.services;

import com.melmetec.printerlib.Printer;

import rx.functions.Func1;

final class ShiftService$$Lambda$35 implements Func1 {
    private final Printer arg$1;

    private ShiftService$$Lambda$35(Printer printer) {
        this.arg$1 = printer;
    }

    public static Func1 lambdaFactory$(Printer printer) {
        return new ShiftService$$Lambda$35(printer);
    }

    @Override
    public Object call(Object obj) {
        // Same shape as ShiftService$$Lambda$34, but this one routes to _lambda$null$23 instead.
        return ShiftService._lambda$null$23(this.arg$1, (String) obj);
    }
}
