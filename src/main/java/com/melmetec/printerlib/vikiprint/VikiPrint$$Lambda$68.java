/*
 * Stateless Func1 that casts its input to List and returns VikiPrint._lambda$readPrinterName$51 of
 * it. lambdaFactory$ always gives the one shared instance.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.List;

import rx.functions.Func1;

final class VikiPrint$$Lambda$68 implements Func1 {
    private static final VikiPrint$$Lambda$68 instance = new VikiPrint$$Lambda$68();

    private VikiPrint$$Lambda$68() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return VikiPrint._lambda$readPrinterName$51((List) obj);
    }
}
