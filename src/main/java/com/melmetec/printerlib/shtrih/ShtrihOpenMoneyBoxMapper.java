/*
 * Stateless Func1 that casts each incoming value to ShtrihAnswerParam and maps it through
 * Shtrih.openMoneyBoxStep; it needs no Shtrih instance, so one shared instance is reused.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihAnswerParam;

import rx.functions.Func1;

final class ShtrihOpenMoneyBoxMapper implements Func1 {
    private static final ShtrihOpenMoneyBoxMapper instance = new ShtrihOpenMoneyBoxMapper();

    private ShtrihOpenMoneyBoxMapper() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return Shtrih.openMoneyBoxStep((ShtrihAnswerParam)object);
    }
}
