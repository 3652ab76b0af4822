/*
 * Forwards every ShtrihCommand received to the bound Shtrih's sendCommand and returns that result
 * as an Object, so sendCommand can be used as an RxJava Func1 step.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommand20Func implements Func1<ShtrihCommand, Object> {

    private final Shtrih shtrih;

    private SendCommand20Func(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommand20Func(shtrih);
    }

    @Override
    public Object call(ShtrihCommand command) {
        return shtrih.sendCommand(command);
    }
}
