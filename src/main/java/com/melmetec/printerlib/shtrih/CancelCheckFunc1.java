/*
 * Func1 that casts each answer to ShtrihAnswerParam and forwards it, together with the captured
 * Shtrih, to Shtrih._lambda$cancelCheck$39, returning the callee's result.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class CancelCheckFunc1 implements Func1 {

    private final Shtrih shtrih;

    private CancelCheckFunc1(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new CancelCheckFunc1(shtrih);
    }

    @Override
    public Object call(Object answer) {
        // A non-ShtrihAnswerParam element throws ClassCastException here.
        return Shtrih._lambda$cancelCheck$39(this.shtrih, (ShtrihAnswerParam) answer);
    }
}
