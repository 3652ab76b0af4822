/*
 * Func1 that fixes a Shtrih and one ShtrihCommand when built, then pairs them with each emitted
 * byte array and returns the result of Shtrih._lambda$send$45, so every array is handled alongside
 * that one command.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.shtrih.protocol.ShtrihCommand;

import rx.functions.Func1;

final class SendBytesFunc implements Func1 {

    private final Shtrih shtrih;
    private final ShtrihCommand command;

    private SendBytesFunc(Shtrih shtrih, ShtrihCommand command) {
        this.shtrih = shtrih;
        this.command = command;
    }

    public static Func1 create(Shtrih shtrih, ShtrihCommand command) {
        return new SendBytesFunc(shtrih, command);
    }

    @Override
    public Object call(Object bytes) {
        // An element that is not a byte[] throws ClassCastException before the callee runs.
        return Shtrih._lambda$send$45(this.shtrih, this.command, (byte[]) bytes);
    }
}
