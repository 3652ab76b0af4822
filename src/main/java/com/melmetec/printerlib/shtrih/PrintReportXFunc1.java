/*
 * Adapts an RxJava Func1 step: each answer is cast to ShtrihAnswerParam and passed, with the
 * Shtrih captured at creation, to Shtrih._lambda$printReportX$1.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class PrintReportXFunc1 implements Func1 {

    private final Shtrih shtrih;

    private PrintReportXFunc1(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new PrintReportXFunc1(shtrih);
    }

    @Override
    public Object call(Object answer) {
        // If the stream emits anything other than a ShtrihAnswerParam, the cast throws
        // ClassCastException before the callee runs.
        return Shtrih._lambda$printReportX$1(this.shtrih, (ShtrihAnswerParam) answer);
    }
}
