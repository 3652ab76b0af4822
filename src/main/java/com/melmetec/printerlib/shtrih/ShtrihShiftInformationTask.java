/*
 * Defers Shtrih.getShiftInformationTask until call is invoked, using the Shtrih given to
 * lambdaFactory$; its result or exception passes through call unchanged.
 */
package com.melmetec.printerlib.shtrih;

import java.util.concurrent.Callable;

final class ShtrihShiftInformationTask implements Callable {
    private final Shtrih shtrih;

    private ShtrihShiftInformationTask(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Callable lambdaFactory$(Shtrih shtrih) {
        return new ShtrihShiftInformationTask(shtrih);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih.getShiftInformationTask(this.shtrih);
    }
}
