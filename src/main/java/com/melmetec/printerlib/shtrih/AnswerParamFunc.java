/*
 * Stateless, shared Func1 that wraps each emitted byte array in a new ShtrihAnswerParam, so later
 * steps receive that type instead of raw bytes.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class AnswerParamFunc implements Func1 {

    private static final AnswerParamFunc instance = new AnswerParamFunc();

    private AnswerParamFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object data) {
        // A new ShtrihAnswerParam is built for each element, and nothing is cached between calls.
        return new ShtrihAnswerParam((byte[]) data);
    }
}
