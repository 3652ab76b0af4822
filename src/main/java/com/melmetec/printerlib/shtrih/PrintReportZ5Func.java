/*
 * Bridges RxJava to Shtrih._lambda$printReportZ$5: each ShtrihAnswerParam received is passed along
 * with the Shtrih captured at creation, and the result is returned as an Object.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class PrintReportZ5Func implements Func1<ShtrihAnswerParam, Object> {

    private final Shtrih shtrih;

    private PrintReportZ5Func(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new PrintReportZ5Func(shtrih);
    }

    @Override
    public Object call(ShtrihAnswerParam answer) {
        return Shtrih._lambda$printReportZ$5(shtrih, answer);
    }
}
