/*
 * Turns a List into an RxJava Observable that emits its elements in iteration order and then
 * completes; an empty list yields an Observable that completes without emitting.
 */
package com.melmetec.printerlib.shtrih;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class FromListFunc30 implements Func1<List, Object> {

    private static final FromListFunc30 instance = new FromListFunc30();

    private FromListFunc30() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(List list) {
        return Observable.from((Iterable) list);
    }
}
