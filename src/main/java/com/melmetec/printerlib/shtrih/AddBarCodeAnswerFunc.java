/*
 * Stateless, shared Func1 that casts each answer to ShtrihAnswerParam and maps it through the
 * static Shtrih._lambda$addBarCode$35.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class AddBarCodeAnswerFunc implements Func1 {

    private static final AddBarCodeAnswerFunc instance = new AddBarCodeAnswerFunc();

    /**
     * The constructor is private, so the single static instance is the only one.
     */
    private AddBarCodeAnswerFunc() {

    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object answer) {
        return Shtrih._lambda$addBarCode$35((ShtrihAnswerParam) answer);
    }
}
