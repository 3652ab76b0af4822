/*
 * Wraps the bound Shtrih's sendCommand in an RxJava Func1: each ShtrihCommand goes straight to it
 * and its result is returned, and no state besides the Shtrih is kept.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommand27Func implements Func1<ShtrihCommand, Object> {

    private final Shtrih shtrih;

    private SendCommand27Func(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommand27Func(shtrih);
    }

    @Override
    public Object call(ShtrihCommand command) {
        return shtrih.sendCommand(command);
    }
}
