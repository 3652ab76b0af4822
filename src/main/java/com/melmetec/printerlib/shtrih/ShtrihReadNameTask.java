/*
 * Defers Shtrih.readNameTask until call is invoked, using the Shtrih given to lambdaFactory$;
 * whatever that method returns or throws passes straight through.
 */
package com.melmetec.printerlib.shtrih;

import java.util.concurrent.Callable;

final class ShtrihReadNameTask implements Callable {
    private final Shtrih shtrih;

    private ShtrihReadNameTask(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Callable lambdaFactory$(Shtrih shtrih) {
        return new ShtrihReadNameTask(shtrih);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih.readNameTask(this.shtrih);
    }
}
