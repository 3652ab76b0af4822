/*
 * Stateless Func1 that casts each incoming value to Throwable and returns whatever
 * Shtrih.handleError maps it to; one shared instance serves all callers.
 */
package com.melmetec.printerlib.shtrih;

import rx.functions.Func1;

final class ShtrihErrorHandler implements Func1 {
    private static final ShtrihErrorHandler instance = new ShtrihErrorHandler();

    private ShtrihErrorHandler() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object object) {
        return Shtrih.handleError((Throwable)object);
    }
}
