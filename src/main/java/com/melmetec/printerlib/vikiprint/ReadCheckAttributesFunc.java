/*
 * Binds one VikiPrint and passes each incoming VikiPrint.FiscalData to its readCheckAttributes
 * method. Whatever that method returns becomes this Func1's output.
 */
package com.melmetec.printerlib.vikiprint;

import rx.functions.Func1;

final class ReadCheckAttributesFunc implements Func1 {
  private final VikiPrint vikiPrint;

  private ReadCheckAttributesFunc(VikiPrint vikiPrint) {
    this.vikiPrint = vikiPrint;
  }

  public static Func1 create(VikiPrint vikiPrint) {
    return new ReadCheckAttributesFunc(vikiPrint);
  }

  @Override
  public Object call(Object arg) {
    return vikiPrint.readCheckAttributes((VikiPrint.FiscalData) arg);
  }
}
