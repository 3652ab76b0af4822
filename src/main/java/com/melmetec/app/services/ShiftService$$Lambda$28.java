/*
 * Captures FiscalData and a Repository, and for each Shift received calls
 * ShiftService._lambda$null$33 with them and the shift, returning nothing.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.model.shifts.Shift;

import rx.functions.Action1;

final class ShiftService$$Lambda$28 implements Action1 {
    private final FiscalData arg$1;
    private final Repository arg$2;

    private ShiftService$$Lambda$28(FiscalData fiscalData, Repository repository) {
        this.arg$1 = fiscalData;
        this.arg$2 = repository;
    }

    public static Action1 lambdaFactory$(FiscalData fiscalData, Repository repository) {
        return new ShiftService$$Lambda$28(fiscalData, repository);
    }

    @Override
    public void call(Object obj) {
        // FiscalData goes first and Repository second, the reverse of the order used by the
        // ShiftCloseResult mapper that captures the same two types.
        ShiftService._lambda$null$33(this.arg$1, this.arg$2, (Shift) obj);
    }
}
