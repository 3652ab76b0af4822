/*
 * Another X-report step that works like PrintReportXFunc1, but sends each ShtrihAnswerParam,
 * together with the captured Shtrih, to Shtrih._lambda$printReportX$2 instead.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class PrintReportXFunc2 implements Func1 {

    private final Shtrih shtrih;

    private PrintReportXFunc2(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new PrintReportXFunc2(shtrih);
    }

    @Override
    public Object call(Object answer) {
        // A non-ShtrihAnswerParam element throws ClassCastException here.
        return Shtrih._lambda$printReportX$2(this.shtrih, (ShtrihAnswerParam) answer);
    }
}
