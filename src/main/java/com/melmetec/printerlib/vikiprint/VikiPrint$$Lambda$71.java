/*
 * Func1 bound to one VikiPrint. It casts each input to VikiCommand and hands it to that printer's
 * sendCommand, returning the outcome. lambdaFactory$ builds a new binding each time.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiCommand;

import rx.functions.Func1;

final class VikiPrint$$Lambda$71 implements Func1 {
    private final VikiPrint arg$1;

    private VikiPrint$$Lambda$71(VikiPrint vikiPrint) {
        this.arg$1 = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new VikiPrint$$Lambda$71(vikiPrint);
    }

    public Object call(Object obj) {
        return this.arg$1.sendCommand((VikiCommand) obj);
    }
}
