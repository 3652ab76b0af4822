/*
 * Binds one Printer so that each Boolean item is mapped, together with that printer, through
 * ShiftService.OpenAction._lambda$null$10.
 */
package com.melmetec.app.services;

import com.melmetec.printerlib.Printer;

import rx.functions.Func1;

final class ShiftService$OpenAction$$Lambda$17 implements Func1 {
    private final Printer arg$1;

    private ShiftService$OpenAction$$Lambda$17(Printer printer) {
        this.arg$1 = printer;
    }

    public static Func1 lambdaFactory$(Printer printer) {
        return new ShiftService$OpenAction$$Lambda$17(printer);
    }

    public Object call(Object obj) {
        // An item that is not a Boolean throws ClassCastException here.
        return ShiftService.OpenAction._lambda$null$10(this.arg$1, (Boolean) obj);
    }
}
