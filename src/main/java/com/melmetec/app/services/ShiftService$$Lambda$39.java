/*
 * Captures a Repository and writes each List it receives through that repository's write method.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;

import java.util.List;

import rx.functions.Action1;

final class ShiftService$$Lambda$39 implements Action1 {
    private final Repository arg$1;

    private ShiftService$$Lambda$39(Repository repository) {
        this.arg$1 = repository;
    }

    public static Action1 lambdaFactory$(Repository repository) {
        return new ShiftService$$Lambda$39(repository);
    }

    @Override
    public void call(Object obj) {
        // Casting to Iterable sets the compile-time argument type, so the write overload bound
        // here is one applicable to an Iterable.
        this.arg$1.write((Iterable) (List) obj);
    }
}
