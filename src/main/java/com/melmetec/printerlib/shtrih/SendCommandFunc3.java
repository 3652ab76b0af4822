/*
 * Same as the other SendCommandFunc classes: each element is cast to ShtrihCommand and mapped to
 * the value that the captured Shtrih's sendCommand returns.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommandFunc3 implements Func1 {

    /**
     * Set once at create time; a new wrapper is built per create call.
     */
    private final Shtrih shtrih;

    private SendCommandFunc3(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommandFunc3(shtrih);
    }

    @Override
    public Object call(Object command) {
        return shtrih.sendCommand((ShtrihCommand) command);
    }
}
