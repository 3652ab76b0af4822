/*
 * Same shape as PrintReportZ5Func but routed to Shtrih._lambda$printReportZ$6: the captured Shtrih
 * and each incoming ShtrihAnswerParam go to that static method, whose result is returned
 * unchanged.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class PrintReportZ6Func implements Func1<ShtrihAnswerParam, Object> {

    private final Shtrih shtrih;

    private PrintReportZ6Func(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new PrintReportZ6Func(shtrih);
    }

    @Override
    public Object call(ShtrihAnswerParam answer) {
        return Shtrih._lambda$printReportZ$6(shtrih, answer);
    }
}
