/*
 * Single stateless Func1 that sends each ShtrihAnswerParam to Shtrih._lambda$input$26 and returns
 * its result; create always returns the shared instance.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class InputFunc implements Func1<ShtrihAnswerParam, Object> {

    private static final InputFunc instance = new InputFunc();

    private InputFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(ShtrihAnswerParam answer) {
        return Shtrih._lambda$input$26(answer);
    }
}
