/*
 * Captures eight values (an ApiClient, an int, two Strings, a boxed Long, a ShiftOpenProgress,
 * FiscalData and a Repository) and for each ProgressItem passes all of them plus the item to
 * ShiftService._lambda$openShiftOnServer$34, returning its result.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.icore.model.shifts.ShiftOpenProgress;

import rx.functions.Func1;

final class ShiftService$$Lambda$21 implements Func1 {
    private final ApiClient arg$1;
    private final int arg$2;
    private final String arg$3;
    /**
     * As a boxed Long this can hold null and pass it on, since nothing here unboxes it.
     */
    private final Long arg$4;
    private final String arg$5;
    private final ShiftOpenProgress arg$6;
    private final FiscalData arg$7;
    private final Repository arg$8;

    private ShiftService$$Lambda$21(ApiClient apiClient, int i, String str, Long l, String str2, ShiftOpenProgress shiftOpenProgress, FiscalData fiscalData, Repository repository) {
        this.arg$1 = apiClient;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = l;
        this.arg$5 = str2;
        this.arg$6 = shiftOpenProgress;
        this.arg$7 = fiscalData;
        this.arg$8 = repository;
    }

    public static Func1 lambdaFactory$(ApiClient apiClient, int i, String str, Long l, String str2, ShiftOpenProgress shiftOpenProgress, FiscalData fiscalData, Repository repository) {
        return new ShiftService$$Lambda$21(apiClient, i, str, l, str2, shiftOpenProgress, fiscalData, repository);
    }

    @Override
    public Object call(Object obj) {
        // Fields are passed strictly by their arg number, arg$1 through arg$8, then the item, so
        // reordering the factory parameters would change which value the target gets in each slot.
        return ShiftService._lambda$openShiftOnServer$34(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, (ProgressItem) obj);
    }
}
