/*
 * Stateless function that casts its input to a List and returns ShiftService._lambda$null$15
 * applied to it, and its factory always returns the same shared instance.
 */
package com.melmetec.app.services;

import java.util.List;

import rx.functions.Func1;

final class ShiftService$$Lambda$37 implements Func1 {
    private static final ShiftService$$Lambda$37 instance = new ShiftService$$Lambda$37();

    private ShiftService$$Lambda$37() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ShiftService._lambda$null$15((List) obj);
    }
}
