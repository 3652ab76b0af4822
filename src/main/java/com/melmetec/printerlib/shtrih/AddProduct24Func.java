/*
 * Shared, stateless Func1 that passes a List of results to Shtrih._lambda$addProduct$24 and
 * returns its outcome; create always gives back the single instance.
 */
package com.melmetec.printerlib.shtrih;

import java.util.List;

import rx.functions.Func1;

final class AddProduct24Func implements Func1<List, Object> {

    private static final AddProduct24Func instance = new AddProduct24Func();

    private AddProduct24Func() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(List results) {
        return Shtrih._lambda$addProduct$24(results);
    }
}
