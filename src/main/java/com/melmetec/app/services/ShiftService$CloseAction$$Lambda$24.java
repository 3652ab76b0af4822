/*
 * Binds one Printer so that each Boolean item is mapped, together with that printer, through
 * ShiftService.CloseAction._lambda$null$11.
 */
package com.melmetec.app.services;

import com.melmetec.printerlib.Printer;

import rx.functions.Func1;

final class ShiftService$CloseAction$$Lambda$24 implements Func1 {
    private final Printer arg$1;

    private ShiftService$CloseAction$$Lambda$24(Printer printer) {
        this.arg$1 = printer;
    }

    public static Func1 lambdaFactory$(Printer printer) {
        return new ShiftService$CloseAction$$Lambda$24(printer);
    }

    public Object call(Object obj) {
        // An item that is not a Boolean throws ClassCastException here.
        return ShiftService.CloseAction._lambda$null$11(this.arg$1, (Boolean) obj);
    }
}
