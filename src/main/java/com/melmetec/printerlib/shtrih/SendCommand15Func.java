/*
 * Maps each ShtrihCommand to the value returned by the bound Shtrih's sendCommand, exposing that
 * method as an RxJava Func1; create builds a new wrapper for every Shtrih passed in.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommand15Func implements Func1<ShtrihCommand, Object> {

    private final Shtrih shtrih;

    private SendCommand15Func(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommand15Func(shtrih);
    }

    @Override
    public Object call(ShtrihCommand command) {
        return shtrih.sendCommand(command);
    }
}
