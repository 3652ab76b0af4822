/*
 * Func1 that casts each answer to ShtrihAnswerParam and forwards it to
 * Shtrih._lambda$setPayment$30, together with the Shtrih fixed at create time.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class SetPaymentAnswerFunc1 implements Func1 {

    /**
     * The Shtrih is set once and never reassigned, and each create call builds a new wrapper.
     */
    private final Shtrih shtrih;

    private SetPaymentAnswerFunc1(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SetPaymentAnswerFunc1(shtrih);
    }

    @Override
    public Object call(Object answer) {
        return Shtrih._lambda$setPayment$30(this.shtrih, (ShtrihAnswerParam) answer);
    }
}
