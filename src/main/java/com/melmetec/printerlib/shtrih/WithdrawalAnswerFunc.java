/*
 * Stateless Func1 that casts each emitted answer to ShtrihAnswerParam and returns whatever the
 * static Shtrih._lambda$withdrawal$28 yields for it.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class WithdrawalAnswerFunc implements Func1 {

    /**
     * The function holds no fields, so one instance is shared and create always returns it.
     */
    private static final WithdrawalAnswerFunc instance = new WithdrawalAnswerFunc();

    private WithdrawalAnswerFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object answer) {
        return Shtrih._lambda$withdrawal$28((ShtrihAnswerParam) answer);
    }
}
