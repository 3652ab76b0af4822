/*
 * RxJava Func1 that pairs each incoming String with the Shtrih bound at creation and hands both to
 * Shtrih._lambda$addDelimiter$18, returning its result.
 */
package com.melmetec.printerlib.shtrih;

import rx.functions.Func1;

final class AddDelimiterFunc implements Func1<String, Object> {

    private final Shtrih shtrih;

    private AddDelimiterFunc(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new AddDelimiterFunc(shtrih);
    }

    @Override
    public Object call(String text) {
        return Shtrih._lambda$addDelimiter$18(shtrih, text);
    }
}
