/*
 * Casts each incoming value to byte[] and returns isAnswerFull on the Shtrih captured at creation,
 * matching the other answer-full check functions.
 */
package com.melmetec.printerlib.shtrih;

import rx.functions.Func1;

final class ShtrihAnswerFullCheckThird implements Func1 {
    private final Shtrih shtrih;

    private ShtrihAnswerFullCheckThird(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih) {
        return new ShtrihAnswerFullCheckThird(shtrih);
    }

    @Override
    public Object call(Object object) {
        return this.shtrih.isAnswerFull((byte[])object);
    }
}
