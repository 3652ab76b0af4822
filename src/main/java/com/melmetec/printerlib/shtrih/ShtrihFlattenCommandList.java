/*
 * Stateless Func1 that turns an incoming List into an Observable that emits its elements one by
 * one, in the list's iteration order.
 */
package com.melmetec.printerlib.shtrih;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ShtrihFlattenCommandList implements Func1 {
    private static final ShtrihFlattenCommandList instance = new ShtrihFlattenCommandList();

    private ShtrihFlattenCommandList() {
    }

    /**
     * Returns the one shared instance.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return Observable.from((Iterable)((List)object));
    }
}
