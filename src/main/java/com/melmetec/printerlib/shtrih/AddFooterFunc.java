/*
 * Stateless Func1 that passes each ShtrihAnswerParam to Shtrih._lambda$addFooter$15 and returns
 * its result; it needs no Shtrih, so one shared instance is reused.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class AddFooterFunc implements Func1<ShtrihAnswerParam, Object> {

    private static final AddFooterFunc instance = new AddFooterFunc();

    private AddFooterFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(ShtrihAnswerParam answer) {
        return Shtrih._lambda$addFooter$15(answer);
    }
}
