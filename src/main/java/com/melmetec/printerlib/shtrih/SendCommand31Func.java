/*
 * Maps each ShtrihCommand through the sendCommand method of the Shtrih given to create and returns
 * that result, so sendCommand can be plugged into an RxJava chain.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommand31Func implements Func1<ShtrihCommand, Object> {

    private final Shtrih shtrih;

    private SendCommand31Func(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommand31Func(shtrih);
    }

    @Override
    public Object call(ShtrihCommand command) {
        return shtrih.sendCommand(command);
    }
}
