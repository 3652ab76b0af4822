/*
 * Same as CheckAttributesFunc1: each answer is cast to ShtrihAnswerParam and converted by the
 * captured Shtrih's answerToCheckAttributes.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class CheckAttributesFunc3 implements Func1 {

    private final Shtrih shtrih;

    private CheckAttributesFunc3(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new CheckAttributesFunc3(shtrih);
    }

    @Override
    public Object call(Object answer) {
        // A non-ShtrihAnswerParam element throws ClassCastException here.
        return this.shtrih.answerToCheckAttributes((ShtrihAnswerParam) answer);
    }
}
