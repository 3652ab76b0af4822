/*
 * Captures a ShiftService, a boolean and a Printer, and maps each ReconciliationDTO through
 * ShiftService._lambda$null$30 with them, returning its result.
 */
package com.melmetec.app.services;

import com.melmetec.inpas.dto.ReconciliationDTO;
import com.melmetec.printerlib.Printer;

import rx.functions.Func1;

final class ShiftService$$Lambda$32 implements Func1 {
    private final ShiftService arg$1;
    private final boolean arg$2;
    private final Printer arg$3;

    private ShiftService$$Lambda$32(ShiftService shiftService, boolean z, Printer printer) {
        this.arg$1 = shiftService;
        this.arg$2 = z;
        this.arg$3 = printer;
    }

    public static Func1 lambdaFactory$(ShiftService shiftService, boolean z, Printer printer) {
        return new ShiftService$$Lambda$32(shiftService, z, printer);
    }

    @Override
    public Object call(Object obj) {
        // Passed order is service, flag, printer, then DTO, matching the factory, whereas the
        // openPrinterShift and closePrinterShift mappers pass the printer before the flag.
        return ShiftService._lambda$null$30(this.arg$1, this.arg$2, this.arg$3, (ReconciliationDTO) obj);
    }
}
