/*
 * Maps each emitted VikiCommand to the result of VikiPrint.sendCommand on the captured printer, so
 * a stream of commands can be mapped in an RxJava chain.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiCommand;

import rx.functions.Func1;

final /* synthetic */ class SendCommandFunc implements Func1 {
    private final VikiPrint vikiPrint;

    private SendCommandFunc(VikiPrint vikiPrint) {
        this.vikiPrint = vikiPrint;
    }

    /**
     * Every call builds a new wrapper, and nothing is cached per printer.
     */
    public static Func1 lambdaFactory$(VikiPrint vikiPrint) {
        return new SendCommandFunc(vikiPrint);
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return this.vikiPrint.sendCommand((VikiCommand) obj);
    }
}
