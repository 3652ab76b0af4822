/*
 * Behaves the same as ListToObservableFunc: each emitted List becomes an Observable of its
 * elements in order, through its own shared stateless instance.
 */
package com.melmetec.printerlib.shtrih;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservableAltFunc implements Func1 {

    private static final ListToObservableAltFunc instance = new ListToObservableAltFunc();

    private ListToObservableAltFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object strings) {
        // An element that is not a List throws ClassCastException at this cast.
        return Observable.from((List) strings);
    }
}
