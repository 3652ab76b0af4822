/*
 * Another SendCommandFunc variant that casts each element to ShtrihCommand and returns the
 * captured Shtrih's sendCommand result for it.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommandFunc4 implements Func1 {

    /**
     * Fixed at create time; each create call yields a fresh wrapper.
     */
    private final Shtrih shtrih;

    private SendCommandFunc4(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommandFunc4(shtrih);
    }

    @Override
    public Object call(Object command) {
        return shtrih.sendCommand((ShtrihCommand) command);
    }
}
