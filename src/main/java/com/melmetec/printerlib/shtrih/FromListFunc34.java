/*
 * Same body as FromListFunc30: the list becomes an RxJava Observable that emits each element in
 * iteration order and then completes; an empty list emits nothing.
 */
package com.melmetec.printerlib.shtrih;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class FromListFunc34 implements Func1<List, Object> {

    private static final FromListFunc34 instance = new FromListFunc34();

    private FromListFunc34() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(List list) {
        return Observable.from((Iterable) list);
    }
}
