/*
 * Captures a ShiftCloseResult and FiscalData, and for each Transaction it receives calls
 * ShiftService._lambda$null$35 with both values plus the transaction.
 */
package com.melmetec.app.services;

import com.melmetec.icore.ShiftCloseResult;
import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Action1;

final class ShiftService$$Lambda$27 implements Action1 {
    private final ShiftCloseResult arg$1;
    private final FiscalData arg$2;

    private ShiftService$$Lambda$27(ShiftCloseResult shiftCloseResult, FiscalData fiscalData) {
        this.arg$1 = shiftCloseResult;
        this.arg$2 = fiscalData;
    }

    public static Action1 lambdaFactory$(ShiftCloseResult shiftCloseResult, FiscalData fiscalData) {
        return new ShiftService$$Lambda$27(shiftCloseResult, fiscalData);
    }

    @Override
    public void call(Object obj) {
        // Only what the target does matters here, because this call returns nothing to its
        // invoker.
        ShiftService._lambda$null$35(this.arg$1, this.arg$2, (Transaction) obj);
    }
}
