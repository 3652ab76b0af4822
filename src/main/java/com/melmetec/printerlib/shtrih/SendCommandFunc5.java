/*
 * Another SendCommandFunc variant that casts each element to ShtrihCommand and returns the value
 * the captured Shtrih's sendCommand gives back.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendCommandFunc5 implements Func1 {

    /**
     * Fixed at create time; each create call yields a fresh wrapper.
     */
    private final Shtrih shtrih;

    private SendCommandFunc5(Shtrih shtrih) {
        this.shtrih = shtrih;
    }

    public static Func1 create(Shtrih shtrih) {
        return new SendCommandFunc5(shtrih);
    }

    @Override
    public Object call(Object command) {
        return shtrih.sendCommand((ShtrihCommand) command);
    }
}
