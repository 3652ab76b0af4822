/*
 * Holds a long and, for each Transaction passed in, returns what
 * ShiftService._lambda$acquireShift$38 yields for that long and the transaction.
 */
package com.melmetec.app.services;

import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class ShiftService$$Lambda$24 implements Func1 {
    private final long arg$1;

    private ShiftService$$Lambda$24(long j) {
        this.arg$1 = j;
    }

    public static Func1 lambdaFactory$(long j) {
        return new ShiftService$$Lambda$24(j);
    }

    @Override
    public Object call(Object obj) {
        return ShiftService._lambda$acquireShift$38(this.arg$1, (Transaction) obj);
    }
}
