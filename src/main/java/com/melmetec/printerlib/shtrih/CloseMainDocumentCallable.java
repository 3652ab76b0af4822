/*
 * Callable that holds off Shtrih._lambda$closeMainDocument$36 on the captured Shtrih until call
 * runs, returning its result and letting any exception escape.
 */
package com.melmetec.printerlib.shtrih;

import java.util.concurrent.Callable;

final class CloseMainDocumentCallable implements Callable {

    private final Shtrih shtrih;

    private CloseMainDocumentCallable(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Callable create(Shtrih shtrih) {
        return new CloseMainDocumentCallable(shtrih);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$closeMainDocument$36(this.shtrih);
    }
}
