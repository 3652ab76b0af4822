/*
 * Shared, stateless Func1 that passes each Long, named tran, to Shtrih._lambda$input$27 and
 * returns the result.
 */
package com.melmetec.printerlib.shtrih;

import rx.functions.Func1;

final class Input27Func implements Func1<Long, Object> {

    private static final Input27Func instance = new Input27Func();

    private Input27Func() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Long tran) {
        return Shtrih._lambda$input$27(tran);
    }
}
