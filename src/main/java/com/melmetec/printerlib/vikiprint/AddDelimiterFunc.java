/*
 * Func1 that passes a fixed VikiPrint, together with each incoming String, to
 * VikiPrint._lambda$addDelimiter$13. A non-String element fails the cast.
 */
package com.melmetec.printerlib.vikiprint;

import rx.functions.Func1;

final class AddDelimiterFunc implements Func1 {
  private final VikiPrint vikiPrint;

  private AddDelimiterFunc(VikiPrint vikiPrint) {
    this.vikiPrint = vikiPrint;
  }

  public static Func1 create(VikiPrint vikiPrint) {
    return new AddDelimiterFunc(vikiPrint);
  }

  @Override
  public Object call(Object arg) {
    return VikiPrint._lambda$addDelimiter$13(vikiPrint, (String) arg);
  }
}
