/*
 * Callable that captures a Shtrih, a bar-code type, the data string and a bar-code number, then
 * runs Shtrih._lambda$addBarCode$34 with them only when call is invoked. The work is therefore
 * deferred from construction until whoever holds the Callable runs it, and it runs again on every
 * call.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterDriver;

import java.util.concurrent.Callable;

final class AddBarCodeCallable implements Callable {

    private final Shtrih shtrih;
    private final PrinterDriver.BarCodeType type;
    private final String data;
    /**
     * Boxed Integer, passed on as given; null is not checked here.
     */
    private final Integer barCodeNumber;

    private AddBarCodeCallable(Shtrih shtrih, PrinterDriver.BarCodeType type, String data, Integer barCodeNumber) {
        this.shtrih = shtrih;
        this.type = type;
        this.data = data;
        this.barCodeNumber = barCodeNumber;
    }

    public static Callable create(Shtrih shtrih, PrinterDriver.BarCodeType type, String data, Integer barCodeNumber) {
        return new AddBarCodeCallable(shtrih, type, data, barCodeNumber);
    }

    @Override
    public Object call() throws Exception {
        // Any exception from the callee propagates out of call, as the throws clause allows.
        return Shtrih._lambda$addBarCode$34(this.shtrih, this.type, this.data, this.barCodeNumber);
    }
}
