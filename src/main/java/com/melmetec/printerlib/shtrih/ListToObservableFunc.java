/*
 * Func1 for flatMap-style steps that turns each emitted List into an Observable emitting the
 * list's elements one by one, in list order.
 */
package com.melmetec.printerlib.shtrih;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservableFunc implements Func1 {

    private static final ListToObservableFunc instance = new ListToObservableFunc();

    private ListToObservableFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object strings) {
        // An empty list gives an Observable that completes without emitting anything.
        return Observable.from((List) strings);
    }
}
