/*
 * Callable that holds off Shtrih._lambda$closeOldDocument$38 on the captured Shtrih until call
 * runs, returning its result and letting any exception propagate.
 */
package com.melmetec.printerlib.shtrih;

import java.util.concurrent.Callable;

final class CloseOldDocumentCallable implements Callable {

    private final Shtrih shtrih;

    private CloseOldDocumentCallable(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Callable create(Shtrih shtrih) {
        return new CloseOldDocumentCallable(shtrih);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$closeOldDocument$38(this.shtrih);
    }
}
