/*
 * Rx function that casts each incoming value to a byte array and returns the captured Shtrih's
 * isAnswerFull result for that array.
 */
package com.melmetec.printerlib.shtrih;

import rx.functions.Func1;

final class ShtrihAnswerFullCheckFirst implements Func1 {
    private final Shtrih shtrih;

    private ShtrihAnswerFullCheckFirst(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih) {
        return new ShtrihAnswerFullCheckFirst(shtrih);
    }

    @Override
    public Object call(Object object) {
        return this.shtrih.isAnswerFull((byte[])object);
    }
}
