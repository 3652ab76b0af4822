/*
 * Rx mapping function that casts each incoming value to ShtrihCommand and passes it to sendCommand
 * on the captured Shtrih; its body matches ShtrihSendCommand.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class ShtrihSendCommandThird implements Func1 {
    private final Shtrih shtrih;

    private ShtrihSendCommandThird(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih) {
        return new ShtrihSendCommandThird(shtrih);
    }

    @Override
    public Object call(Object object) {
        return this.shtrih.sendCommand((ShtrihCommand)object);
    }
}
