/*
 * Func1 that casts each answer to ShtrihAnswerParam and returns what the captured Shtrih's
 * instance method answerToCheckAttributes produces for it.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class CheckAttributesFunc1 implements Func1 {

    private final Shtrih shtrih;

    private CheckAttributesFunc1(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new CheckAttributesFunc1(shtrih);
    }

    @Override
    public Object call(Object answer) {
        // A non-ShtrihAnswerParam element throws ClassCastException before answerToCheckAttributes
        // is reached.
        return this.shtrih.answerToCheckAttributes((ShtrihAnswerParam) answer);
    }
}
