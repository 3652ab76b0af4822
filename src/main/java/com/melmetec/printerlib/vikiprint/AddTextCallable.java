/*
 * Holds a VikiPrint together with a text style, alignment, string and size. It passes them to
 * VikiPrint._lambda$addText$14 only when call() runs, so nothing happens while the Callable is
 * built. The constructor is private, so create is the only way to get an instance. The final
 * fields keep the captured values fixed for every call.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterDriver;

import java.util.concurrent.Callable;

final class AddTextCallable implements Callable {
  private final VikiPrint vikiPrint;
  private final PrinterDriver.TextStyle textStyle;
  private final PrinterDriver.TextAlignment textAlignment;
  private final String text;
  private final PrinterDriver.TextSize textSize;

  private AddTextCallable(VikiPrint vikiPrint, PrinterDriver.TextStyle textStyle, PrinterDriver.TextAlignment textAlignment, String text,
      PrinterDriver.TextSize textSize) {
    this.vikiPrint = vikiPrint;
    this.textStyle = textStyle;
    this.textAlignment = textAlignment;
    this.text = text;
    this.textSize = textSize;
  }

  public static Callable create(VikiPrint vikiPrint, PrinterDriver.TextStyle textStyle,
      PrinterDriver.TextAlignment textAlignment, String text, PrinterDriver.TextSize textSize) {
    return new AddTextCallable(vikiPrint, textStyle, textAlignment, text, textSize);
  }

  @Override
  public Object call() throws Exception {
    // Arguments are passed in the order create took them. The helper's result, or any exception it
    // throws, goes straight back to whoever runs the Callable.
    return VikiPrint._lambda$addText$14(vikiPrint, textStyle, textAlignment, text, textSize);
  }
}
