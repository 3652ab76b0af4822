/*
 * Binds an ApiClient, an int and a Repository, and maps each Boolean item to the result of
 * ShiftService.OpenAction._lambda$call$0 called with those three values. It captures no OpenAction
 * instance, so the target gets only these values and the item.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;

import rx.functions.Func1;

final class ShiftService$OpenAction$$Lambda$1 implements Func1 {
    private final ApiClient arg$1;
    private final int arg$2;
    private final Repository arg$3;

    private ShiftService$OpenAction$$Lambda$1(ApiClient apiClient, int intValue, Repository repository) {
        this.arg$1 = apiClient;
        this.arg$2 = intValue;
        this.arg$3 = repository;
    }

    public static Func1 lambdaFactory$(ApiClient apiClient, int intValue, Repository repository) {
        return new ShiftService$OpenAction$$Lambda$1(apiClient, intValue, repository);
    }

    public Object call(Object obj) {
        // An item that is not a Boolean throws ClassCastException before the target runs.
        return ShiftService.OpenAction._lambda$call$0(this.arg$1, this.arg$2, this.arg$3, (Boolean) obj);
    }
}
