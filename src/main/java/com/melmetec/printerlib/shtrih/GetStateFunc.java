/*
 * Forwards each ShtrihAnswerParam, with the Shtrih bound at creation, to the static
 * Shtrih._lambda$getState$8, so it can serve as an RxJava Func1 step; the result passes through as
 * an Object.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class GetStateFunc implements Func1<ShtrihAnswerParam, Object> {

    private final Shtrih shtrih;

    private GetStateFunc(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new GetStateFunc(shtrih);
    }

    @Override
    public Object call(ShtrihAnswerParam param) {
        return Shtrih._lambda$getState$8(shtrih, param);
    }
}
