/*
 * Turns each ShtrihCommand in an RxJava chain into whatever the bound Shtrih's sendCommand
 * returns; SendCommand15Func, SendCommand20Func, SendCommand27Func, SendCommand31Func and
 * SendCommand35Func have identical bodies.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommand3Func implements Func1<ShtrihCommand, Object> {

    private final Shtrih shtrih;

    private SendCommand3Func(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommand3Func(shtrih);
    }

    @Override
    public Object call(ShtrihCommand command) {
        return shtrih.sendCommand(command);
    }
}
