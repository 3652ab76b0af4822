/*
 * Keeps only the text and, when call() runs, passes it to the static
 * Shtrih._lambda$addDelimiter$17; unlike AddDelimiterFunc, it captures no Shtrih instance.
 */
package com.melmetec.printerlib.shtrih;

import java.util.concurrent.Callable;

final class AddDelimiterCallable implements Callable<Object> {

    private final String text;

    private AddDelimiterCallable(String text) {
        this.text = text;
    }

    public static Callable create(String text) {
        return new AddDelimiterCallable(text);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$addDelimiter$17(text);
    }
}
