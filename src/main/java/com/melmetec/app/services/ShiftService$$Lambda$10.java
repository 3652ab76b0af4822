/*
 * Holds a Repository, an ApiClient, an int and a long, and when called with a ProgressItem passes
 * all five on to ShiftService._lambda$updateOrderReviews$17 and returns its result.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ProgressItem;

import rx.functions.Func1;

final class ShiftService$$Lambda$10 implements Func1 {
    private final ApiClient arg$2;
    private final int arg$3;
    private final long arg$4;
    private final Repository arg$1;

    private ShiftService$$Lambda$10(Repository repository, ApiClient apiClient, int i, long j) {
        this.arg$1 = repository;
        this.arg$2 = apiClient;
        this.arg$3 = i;
        this.arg$4 = j;
    }

    public static Func1 lambdaFactory$(Repository repository, ApiClient apiClient, int i, long j) {
        return new ShiftService$$Lambda$10(repository, apiClient, i, j);
    }

    @Override
    public Object call(Object obj) {
        // Arguments go in the numeric order of the field names, arg$1 first, not in the order the
        // fields are declared.
        return ShiftService._lambda$updateOrderReviews$17(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (ProgressItem) obj);
    }
}
