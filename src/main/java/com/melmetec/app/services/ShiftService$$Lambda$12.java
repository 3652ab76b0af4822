/*
 * Captures a Repository, an ApiClient and a long, and maps each ProgressItem through
 * ShiftService._lambda$updateSystemsOfTaxation$19 with those three values, returning its result
 * unchanged.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ProgressItem;

import rx.functions.Func1;

final class ShiftService$$Lambda$12 implements Func1 {
    private final ApiClient arg$2;
    private final long arg$3;
    private final Repository arg$1;

    private ShiftService$$Lambda$12(Repository repository, ApiClient apiClient, long j) {
        this.arg$1 = repository;
        this.arg$2 = apiClient;
        this.arg$3 = j;
    }

    public static Func1 lambdaFactory$(Repository repository, ApiClient apiClient, long j) {
        return new ShiftService$$Lambda$12(repository, apiClient, j);
    }

    @Override
    public Object call(Object obj) {
        // The cast throws ClassCastException if anything other than a ProgressItem arrives, while
        // a null passes through the cast.
        return ShiftService._lambda$updateSystemsOfTaxation$19(this.arg$1, this.arg$2, this.arg$3, (ProgressItem) obj);
    }
}
