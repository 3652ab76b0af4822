/*
 * Callable that holds off Shtrih._lambda$closeCashDocument$37 on the captured Shtrih until call
 * runs, then returns its result and lets any exception propagate.
 */
package com.melmetec.printerlib.shtrih;

import java.util.concurrent.Callable;

final class CloseCashDocumentCallable implements Callable {

    private final Shtrih shtrih;

    private CloseCashDocumentCallable(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Callable create(Shtrih shtrih) {
        return new CloseCashDocumentCallable(shtrih);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$closeCashDocument$37(this.shtrih);
    }
}
