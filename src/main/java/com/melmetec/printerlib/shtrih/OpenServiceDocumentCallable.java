/*
 * Defers a call to Shtrih._lambda$openServiceDocument$12 with the captured Shtrih until call()
 * runs; that instance is the only state kept, and the result is returned unchanged.
 */
package com.melmetec.printerlib.shtrih;

import java.util.concurrent.Callable;

final class OpenServiceDocumentCallable implements Callable<Object> {

    private final Shtrih shtrih;

    private OpenServiceDocumentCallable(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Callable create(Shtrih shtrih) {
        return new OpenServiceDocumentCallable(shtrih);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$openServiceDocument$12(shtrih);
    }
}
