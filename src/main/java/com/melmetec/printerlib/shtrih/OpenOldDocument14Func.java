/*
 * Exposes the static Shtrih._lambda$openOldDocument$14 as an RxJava Func1: each ShtrihAnswerParam
 * is sent there with the Shtrih supplied to create, and the returned value passes straight
 * through.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class OpenOldDocument14Func implements Func1<ShtrihAnswerParam, Object> {

    private final Shtrih shtrih;

    private OpenOldDocument14Func(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new OpenOldDocument14Func(shtrih);
    }

    @Override
    public Object call(ShtrihAnswerParam answer) {
        return Shtrih._lambda$openOldDocument$14(shtrih, answer);
    }
}
