/*
 * Rx mapping function that casts each incoming value to ShtrihCommand and returns what sendCommand
 * on the captured Shtrih yields; it behaves exactly like ShtrihSendCommand.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class ShtrihSendCommandSecond implements Func1 {
    private final Shtrih shtrih;

    private ShtrihSendCommandSecond(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih) {
        return new ShtrihSendCommandSecond(shtrih);
    }

    @Override
    public Object call(Object object) {
        return this.shtrih.sendCommand((ShtrihCommand)object);
    }
}
