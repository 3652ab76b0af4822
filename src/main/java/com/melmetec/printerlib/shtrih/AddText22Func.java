/*
 * Stateless Func1 that hands the whole results List to Shtrih._lambda$addText$22 and returns its
 * outcome; one shared instance is reused for every caller.
 */
package com.melmetec.printerlib.shtrih;

import java.util.List;

import rx.functions.Func1;

final class AddText22Func implements Func1<List, Object> {

    private static final AddText22Func instance = new AddText22Func();

    private AddText22Func() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(List results) {
        return Shtrih._lambda$addText$22(results);
    }
}
