/*
 * Captures a Repository and, for each List received, calls ShiftService._lambda$null$14 with the
 * repository and the list, returning nothing.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;

import java.util.List;

import rx.functions.Action1;

final class ShiftService$$Lambda$36 implements Action1 {
    private final Repository arg$1;

    private ShiftService$$Lambda$36(Repository repository) {
        this.arg$1 = repository;
    }

    public static Action1 lambdaFactory$(Repository repository) {
        return new ShiftService$$Lambda$36(repository);
    }

    @Override
    public void call(Object obj) {
        // The list is cast only, so its elements are passed on unchecked.
        ShiftService._lambda$null$14(this.arg$1, (List) obj);
    }
}
