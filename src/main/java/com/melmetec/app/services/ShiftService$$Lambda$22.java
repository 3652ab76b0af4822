/*
 * Captures nine values (an ApiClient, an int, two Strings, two boxed Longs, a ShiftCloseProgress,
 * FiscalData and a Repository) and maps each ProgressItem through
 * ShiftService._lambda$closeShiftOnServer$37 with all of them, returning its result.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;

import rx.functions.Func1;

final class ShiftService$$Lambda$22 implements Func1 {
    private final ApiClient arg$1;
    private final int arg$2;
    private final String arg$3;
    private final Long arg$4;
    private final String arg$5;
    /**
     * Like arg$4 this is a boxed Long, so either may be null and is forwarded as is, without
     * unboxing.
     */
    private final Long arg$6;
    private final ShiftCloseProgress arg$7;
    private final FiscalData arg$8;
    private final Repository arg$9;

    private ShiftService$$Lambda$22(ApiClient apiClient, int i, String str, Long l, String str2, Long l2, ShiftCloseProgress shiftCloseProgress, FiscalData fiscalData, Repository repository) {
        this.arg$1 = apiClient;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = l;
        this.arg$5 = str2;
        this.arg$6 = l2;
        this.arg$7 = shiftCloseProgress;
        this.arg$8 = fiscalData;
        this.arg$9 = repository;
    }

    public static Func1 lambdaFactory$(ApiClient apiClient, int i, String str, Long l, String str2, Long l2, ShiftCloseProgress shiftCloseProgress, FiscalData fiscalData, Repository repository) {
        return new ShiftService$$Lambda$22(apiClient, i, str, l, str2, l2, shiftCloseProgress, fiscalData, repository);
    }

    @Override
    public Object call(Object obj) {
        // Order is arg$1 through arg$9, then the item, and because the two Long and two String
        // fields share types, swapping them would still compile yet feed the wrong values.
        return ShiftService._lambda$closeShiftOnServer$37(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, (ProgressItem) obj);
    }
}
