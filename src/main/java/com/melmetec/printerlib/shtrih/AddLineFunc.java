/*
 * One shared, stateless Func1 that sends each incoming Boolean to Shtrih._lambda$addLine$16 and
 * returns whatever that method yields.
 */
package com.melmetec.printerlib.shtrih;

import rx.functions.Func1;

final class AddLineFunc implements Func1<Boolean, Object> {

    private static final AddLineFunc instance = new AddLineFunc();

    private AddLineFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Boolean ready) {
        return Shtrih._lambda$addLine$16(ready);
    }
}
