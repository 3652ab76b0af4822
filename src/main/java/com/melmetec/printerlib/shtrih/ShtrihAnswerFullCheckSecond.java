/*
 * Does the same check as ShtrihAnswerFullCheckFirst: it casts each incoming value to byte[] and
 * returns the captured Shtrih's isAnswerFull result for those bytes.
 */
package com.melmetec.printerlib.shtrih;

import rx.functions.Func1;

final class ShtrihAnswerFullCheckSecond implements Func1 {
    private final Shtrih shtrih;

    private ShtrihAnswerFullCheckSecond(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih) {
        return new ShtrihAnswerFullCheckSecond(shtrih);
    }

    @Override
    public Object call(Object object) {
        return this.shtrih.isAnswerFull((byte[])object);
    }
}
