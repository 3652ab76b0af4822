/*
 * Captures a List and, for each Transaction received, calls ShiftService._lambda$null$13 with that
 * list and the transaction.
 */
package com.melmetec.app.services;

import com.melmetec.icore.repository.Transaction;

import java.util.List;

import rx.functions.Action1;

final class ShiftService$$Lambda$38 implements Action1 {
    private final List arg$1;

    private ShiftService$$Lambda$38(List list) {
        // The list reference itself is stored, so changes made to that list before call runs are
        // what the target sees.
        this.arg$1 = list;
    }

    public static Action1 lambdaFactory$(List list) {
        return new ShiftService$$Lambda$38(list);
    }

    @Override
    public void call(Object obj) {
        ShiftService._lambda$null$13(this.arg$1, (Transaction) obj);
    }
}
