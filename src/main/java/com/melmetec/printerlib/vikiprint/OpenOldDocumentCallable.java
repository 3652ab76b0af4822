/*
 * Holds the arguments for VikiPrint._lambda$openOldDocument$7 and makes that call only when call()
 * runs, not when the object is built. The constructor is private, so create is the only way to get
 * an instance. Every field is final, so each call() on one instance passes the same six values.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.PrinterDriver;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

final class OpenOldDocumentCallable implements Callable {
  private final VikiPrint vikiPrint;
  private final BigDecimal decimalValue;
  private final PrinterDriver.CheckType checkType;
  private final Long longValue;
  private final PrinterDriver.SystemOfTaxation systemOfTaxation;
  private final String text;

  private OpenOldDocumentCallable(VikiPrint vikiPrint, BigDecimal decimalValue, PrinterDriver.CheckType checkType,
      Long longValue, PrinterDriver.SystemOfTaxation systemOfTaxation, String text) {
    this.vikiPrint = vikiPrint;
    this.decimalValue = decimalValue;
    this.checkType = checkType;
    this.longValue = longValue;
    this.systemOfTaxation = systemOfTaxation;
    this.text = text;
  }

  public static Callable create(VikiPrint vikiPrint, BigDecimal decimalValue, PrinterDriver.CheckType checkType,
      Long longValue, PrinterDriver.SystemOfTaxation systemOfTaxation, String text) {
    return new OpenOldDocumentCallable(vikiPrint, decimalValue, checkType, longValue, systemOfTaxation, text);
  }

  @Override
  public Object call() throws Exception {
    // The static helper's return value comes back unchanged. Any exception it throws leaves call()
    // and reaches whoever runs the Callable.
    return VikiPrint._lambda$openOldDocument$7(vikiPrint, decimalValue, checkType, longValue, systemOfTaxation, text);
  }
}
