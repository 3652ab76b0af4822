/*
 * Captures an ApiClient and a long, and for each ProgressItem returns what
 * ShiftService._lambda$updateTaxSettings$21 yields for those two values plus the item.
 */
package com.melmetec.app.services;

import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ProgressItem;

import rx.functions.Func1;

final class ShiftService$$Lambda$14 implements Func1 {
    private final ApiClient arg$1;
    private final long arg$2;

    private ShiftService$$Lambda$14(ApiClient apiClient, long j) {
        this.arg$1 = apiClient;
        this.arg$2 = j;
    }

    public static Func1 lambdaFactory$(ApiClient apiClient, long j) {
        // Unlike the argument-free functions, this factory builds a new object on each call,
        // holding that call's values.
        return new ShiftService$$Lambda$14(apiClient, j);
    }

    @Override
    public Object call(Object obj) {
        return ShiftService._lambda$updateTaxSettings$21(this.arg$1, this.arg$2, (ProgressItem) obj);
    }
}
