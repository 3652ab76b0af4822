/*
 * Binds a long to ShiftService._lambda$acquireOpenProgress$0 so a stream of Transaction values can
 * be mapped with it, and each call reuses that same stored long.
 */
package com.melmetec.app.services;

import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class ShiftService$$Lambda$1 implements Func1 {
    private final long arg$1;

    private ShiftService$$Lambda$1(long l) {
        this.arg$1 = l;
    }

    public static Func1 lambdaFactory$(long l) {
        return new ShiftService$$Lambda$1(l);
    }

    @Override
    public Object call(Object obj) {
        return ShiftService._lambda$acquireOpenProgress$0(this.arg$1, (Transaction) obj);
    }
}
