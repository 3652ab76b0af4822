/*
 * Holds a VikiPrint, a barcode type, a string and an Integer, and passes them to
 * VikiPrint._lambda$addBarCode$23 only when call() runs. The constructor is private, so create is
 * the only way to get an instance. The final fields keep the same values for every call.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterDriver;

import java.util.concurrent.Callable;

final class AddBarCodeCallable implements Callable {
  private final VikiPrint vikiPrint;
  private final PrinterDriver.BarCodeType barCodeType;
  private final String text;
  private final Integer integerValue;

  private AddBarCodeCallable(VikiPrint vikiPrint, PrinterDriver.BarCodeType barCodeType, String text, Integer integerValue) {
    this.vikiPrint = vikiPrint;
    this.barCodeType = barCodeType;
    this.text = text;
    this.integerValue = integerValue;
  }

  public static Callable create(VikiPrint vikiPrint, PrinterDriver.BarCodeType barCodeType, String text, Integer integerValue) {
    return new AddBarCodeCallable(vikiPrint, barCodeType, text, integerValue);
  }

  @Override
  public Object call() throws Exception {
    // The helper's result, or any exception it throws, goes straight back to whoever runs the
    // Callable.
    return VikiPrint._lambda$addBarCode$23(vikiPrint, barCodeType, text, integerValue);
  }
}
