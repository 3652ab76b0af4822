/*
 * Captures a ShiftService, a String, a boolean and a Printer, and maps each ProgressItem through
 * ShiftService._lambda$reconciliationResults$31 with those four values.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.printerlib.Printer;

import rx.functions.Func1;

final class ShiftService$$Lambda$19 implements Func1 {
    private final ShiftService arg$1;
    private final String arg$2;
    private final boolean arg$3;
    private final Printer arg$4;

    private ShiftService$$Lambda$19(ShiftService shiftService, String str, boolean z, Printer printer) {
        this.arg$1 = shiftService;
        this.arg$2 = str;
        this.arg$3 = z;
        this.arg$4 = printer;
    }

    public static Func1 lambdaFactory$(ShiftService shiftService, String str, boolean z, Printer printer) {
        return new ShiftService$$Lambda$19(shiftService, str, z, printer);
    }

    @Override
    public Object call(Object obj) {
        // Values are passed in the same order the factory received them, with the ProgressItem
        // last.
        return ShiftService._lambda$reconciliationResults$31(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (ProgressItem) obj);
    }
}
