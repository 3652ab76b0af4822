/*
 * Rx mapping function that casts each incoming value to ShtrihCommand and passes it to sendCommand
 * on the Shtrih captured at creation.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class ShtrihSendCommand implements Func1 {
    private final Shtrih shtrih;

    private ShtrihSendCommand(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih) {
        return new ShtrihSendCommand(shtrih);
    }

    @Override
    public Object call(Object object) {
        // Any input that is not a ShtrihCommand throws ClassCastException.
        return this.shtrih.sendCommand((ShtrihCommand)object);
    }
}
