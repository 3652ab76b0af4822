/*
 * Bundles a Shtrih with a text's style, alignment, content and size, and only when call() runs
 * forwards them to Shtrih._lambda$addText$21, returning its result.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.PrinterDriver;

import java.util.concurrent.Callable;

final class AddTextCallable implements Callable<Object> {

    private final Shtrih shtrih;
    private final PrinterDriver.TextStyle style;
    private final PrinterDriver.TextAlignment alignment;
    private final String text;
    private final PrinterDriver.TextSize size;

    private AddTextCallable(Shtrih shtrih, PrinterDriver.TextStyle style, PrinterDriver.TextAlignment alignment, String text, PrinterDriver.TextSize size) {
        this.shtrih = shtrih;
        this.style = style;
        this.alignment = alignment;
        this.text = text;
        this.size = size;
    }

    /**
     * The parameter order (style, alignment, text, size) is the order passed on in call(); the
     * values are stored as given, null included, with no checks.
     */
    public static Callable create(Shtrih shtrih, PrinterDriver.TextStyle style, PrinterDriver.TextAlignment alignment, String text, PrinterDriver.TextSize size) {
        return new AddTextCallable(shtrih, style, alignment, text, size);
    }

    @Override
    public Object call() throws Exception {
        return Shtrih._lambda$addText$21(shtrih, style, alignment, text, size);
    }
}
