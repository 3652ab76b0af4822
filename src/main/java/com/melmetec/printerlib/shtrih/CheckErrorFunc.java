/*
 * Func1 that casts each answer to ShtrihAnswerParam and returns what the captured Shtrih's
 * checkError produces, making that check one step of a reactive chain.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class CheckErrorFunc implements Func1 {

    private final Shtrih shtrih;

    private CheckErrorFunc(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new CheckErrorFunc(shtrih);
    }

    @Override
    public Object call(Object answer) {
        // A non-ShtrihAnswerParam element throws ClassCastException here.
        return this.shtrih.checkError((ShtrihAnswerParam) answer);
    }
}
