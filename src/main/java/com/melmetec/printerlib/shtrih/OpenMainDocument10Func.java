/*
 * Feeds each ShtrihAnswerParam, together with the Shtrih given to create, into the static
 * Shtrih._lambda$openMainDocument$10 and returns its result, so it can sit as a step in an RxJava
 * chain.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class OpenMainDocument10Func implements Func1<ShtrihAnswerParam, Object> {

    private final Shtrih shtrih;

    private OpenMainDocument10Func(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new OpenMainDocument10Func(shtrih);
    }

    @Override
    public Object call(ShtrihAnswerParam answer) {
        return Shtrih._lambda$openMainDocument$10(shtrih, answer);
    }
}
