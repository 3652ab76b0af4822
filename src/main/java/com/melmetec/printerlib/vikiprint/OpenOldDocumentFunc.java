/*
 * Binds one VikiPrint and passes it, together with each incoming List, to
 * VikiPrint._lambda$openOldDocument$8.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.List;

import rx.functions.Func1;

final class OpenOldDocumentFunc implements Func1 {
  private final VikiPrint vikiPrint;

  private OpenOldDocumentFunc(VikiPrint vikiPrint) {
    this.vikiPrint = vikiPrint;
  }

  public static Func1 create(VikiPrint vikiPrint) {
    return new OpenOldDocumentFunc(vikiPrint);
  }

  @Override
  public Object call(Object arg) {
    // The raw List cast only checks that the argument is a List. It does not check the element
    // types.
    return VikiPrint._lambda$openOldDocument$8(vikiPrint, (List) arg);
  }
}
