/*
 * Defers a call to Shtrih.startCommandSendTask. The Shtrih is captured at creation, and the static
 * method runs only when call is invoked.
 */
package com.melmetec.printerlib.shtrih;

import java.util.concurrent.Callable;

final class ShtrihStartCommandSendTask implements Callable {
    private final Shtrih shtrih;

    private ShtrihStartCommandSendTask(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Callable lambdaFactory$(Shtrih shtrih) {
        return new ShtrihStartCommandSendTask(shtrih);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih.startCommandSendTask(this.shtrih);
    }
}
