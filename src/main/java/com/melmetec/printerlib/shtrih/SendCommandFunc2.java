/*
 * Same mapping as SendCommandFunc1: each element is cast to ShtrihCommand and replaced by the
 * value shtrih.sendCommand returns for it.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommandFunc2 implements Func1 {

    /**
     * The Shtrih is fixed at create time, and each create call makes a new wrapper.
     */
    private final Shtrih shtrih;

    private SendCommandFunc2(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommandFunc2(shtrih);
    }

    @Override
    public Object call(Object command) {
        return shtrih.sendCommand((ShtrihCommand) command);
    }
}
