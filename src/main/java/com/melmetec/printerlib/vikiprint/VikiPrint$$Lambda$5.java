/*
 * Func1 bound to one VikiPrint. It casts each input to VikiCommand and returns that printer's
 * sendCommand result unchanged. Every lambdaFactory$ call makes a separate binding.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiCommand;

import rx.functions.Func1;

final class VikiPrint$$Lambda$5 implements Func1 {
    private final VikiPrint arg$1;

    private VikiPrint$$Lambda$5(VikiPrint vikiPrint) {
        this.arg$1 = vikiPrint;
    }

    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new VikiPrint$$Lambda$5(vikiPrint);
    }

    public Object call(Object obj) {
        return this.arg$1.sendCommand((VikiCommand) obj);
    }
}
