/*
 * Rx mapping function that binds a Shtrih and one ShtrihCommand, then passes each incoming value
 * with them to Shtrih.startCommandSendStep.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class ShtrihStartCommandSendStep implements Func1 {
    private final Shtrih shtrih;
    private final ShtrihCommand command;

    private ShtrihStartCommandSendStep(Shtrih shtrih, ShtrihCommand command) {
        this.shtrih = shtrih;
        this.command = command;
    }

    public static Func1 lambdaFactory$(Shtrih shtrih, ShtrihCommand command) {
        return new ShtrihStartCommandSendStep(shtrih, command);
    }

    @Override
    public Object call(Object object) {
        // The input must be a Boolean or null; any other type throws ClassCastException.
        return Shtrih.startCommandSendStep(this.shtrih, this.command, (Boolean)object);
    }
}
