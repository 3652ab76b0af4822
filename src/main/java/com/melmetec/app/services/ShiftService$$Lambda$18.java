/*
 * Captures a ShiftService, a Printer and a boolean, and for each ProgressItem returns what
 * ShiftService._lambda$closePrinterShift$27 returns for them plus the item.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.printerlib.Printer;

import rx.functions.Func1;

final class ShiftService$$Lambda$18 implements Func1 {
    private final ShiftService arg$1;
    private final Printer arg$2;
    private final boolean arg$3;

    private ShiftService$$Lambda$18(ShiftService shiftService, Printer printer, boolean z) {
        this.arg$1 = shiftService;
        this.arg$2 = printer;
        this.arg$3 = z;
    }

    public static Func1 lambdaFactory$(ShiftService shiftService, Printer printer, boolean z) {
        return new ShiftService$$Lambda$18(shiftService, printer, z);
    }

    @Override
    public Object call(Object obj) {
        // Argument order is service, printer, flag, then item, so the target's parameter list must
        // keep that order.
        return ShiftService._lambda$closePrinterShift$27(this.arg$1, this.arg$2, this.arg$3, (ProgressItem) obj);
    }
}
