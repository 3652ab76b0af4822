/*
 * Shared, stateless Func1 that gives each ShtrihAnswerParam to the static
 * Shtrih._lambda$cutDocument$20 and returns its result; create hands out the same instance every
 * time.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class CutDocument20Func implements Func1<ShtrihAnswerParam, Object> {

    private static final CutDocument20Func instance = new CutDocument20Func();

    private CutDocument20Func() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(ShtrihAnswerParam answer) {
        return Shtrih._lambda$cutDocument$20(answer);
    }
}
