/*
 * Stateless Func1 that emits each element of an incoming List as a separate Observable item, in
 * iteration order; one shared instance serves every caller.
 */
package com.melmetec.printerlib.shtrih;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ShtrihFlattenShiftList implements Func1 {
    private static final ShtrihFlattenShiftList instance = new ShtrihFlattenShiftList();

    private ShtrihFlattenShiftList() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return Observable.from((Iterable)((List)object));
    }
}
