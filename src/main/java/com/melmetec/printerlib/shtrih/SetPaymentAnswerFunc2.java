/*
 * Stateless, shared Func1 that casts each answer to ShtrihAnswerParam and returns the result of
 * the static Shtrih._lambda$setPayment$33.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class SetPaymentAnswerFunc2 implements Func1 {

    private static final SetPaymentAnswerFunc2 instance = new SetPaymentAnswerFunc2();

    private SetPaymentAnswerFunc2() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object answer) {
        // Unlike SetPaymentAnswerFunc1, it captures no Shtrih, so the answer is the only argument
        // passed.
        return Shtrih._lambda$setPayment$33((ShtrihAnswerParam) answer);
    }
}
