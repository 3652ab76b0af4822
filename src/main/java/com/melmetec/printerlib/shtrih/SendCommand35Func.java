/*
 * Exposes the bound Shtrih's sendCommand as an RxJava Func1, passing each ShtrihCommand through
 * and returning its result; each call to create makes a fresh wrapper.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommand35Func implements Func1<ShtrihCommand, Object> {

    private final Shtrih shtrih;

    private SendCommand35Func(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommand35Func(shtrih);
    }

    @Override
    public Object call(ShtrihCommand command) {
        return shtrih.sendCommand(command);
    }
}
