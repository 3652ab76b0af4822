/*
 * Func1 that holds a VikiPrint and one VikiPrint.FiscalData. For each incoming CheckAttributes, it
 * passes all three to VikiPrint._lambda$readCheckAttributes$26.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.CheckAttributes;

import rx.functions.Func1;

final class ReadCheckAttributesWithDataFunc implements Func1 {
  private final VikiPrint vikiPrint;
  private final VikiPrint.FiscalData fiscalData;

  private ReadCheckAttributesWithDataFunc(VikiPrint vikiPrint, VikiPrint.FiscalData fiscalData) {
    this.vikiPrint = vikiPrint;
    this.fiscalData = fiscalData;
  }

  public static Func1 create(VikiPrint vikiPrint, VikiPrint.FiscalData fiscalData) {
    return new ReadCheckAttributesWithDataFunc(vikiPrint, fiscalData);
  }

  @Override
  public Object call(Object arg) {
    // The same fiscalData goes into every call on this instance. Only the CheckAttributes argument
    // changes from call to call.
    return VikiPrint._lambda$readCheckAttributes$26(vikiPrint, fiscalData, (CheckAttributes) arg);
  }
}
