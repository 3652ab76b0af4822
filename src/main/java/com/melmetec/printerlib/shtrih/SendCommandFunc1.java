/*
 * Func1 bound to one Shtrih: it casts each emitted element to ShtrihCommand and replaces it with
 * the value shtrih.sendCommand returns.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommandFunc1 implements Func1 {

    private final Shtrih shtrih;

    private SendCommandFunc1(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommandFunc1(shtrih);
    }

    @Override
    public Object call(Object command) {
        // A non-ShtrihCommand element throws ClassCastException here.
        return shtrih.sendCommand((ShtrihCommand) command);
    }
}
