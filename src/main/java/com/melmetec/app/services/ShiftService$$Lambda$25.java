/*
 * Captures a Repository and FiscalData, and maps each ShiftCloseResult through
 * ShiftService._lambda$null$36 with them, returning that method's result.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.ShiftCloseResult;
import com.melmetec.icore.model.shifts.FiscalData;

import rx.functions.Func1;

final class ShiftService$$Lambda$25 implements Func1 {
    private final FiscalData arg$2;
    private final Repository arg$1;

    private ShiftService$$Lambda$25(Repository repository, FiscalData fiscalData) {
        this.arg$1 = repository;
        this.arg$2 = fiscalData;
    }

    public static Func1 lambdaFactory$(Repository repository, FiscalData fiscalData) {
        return new ShiftService$$Lambda$25(repository, fiscalData);
    }

    @Override
    public Object call(Object obj) {
        // Repository is arg$1 though declared second, because the numeric suffix, not declaration
        // order, decides argument position.
        return ShiftService._lambda$null$36(this.arg$1, this.arg$2, (ShiftCloseResult) obj);
    }
}
