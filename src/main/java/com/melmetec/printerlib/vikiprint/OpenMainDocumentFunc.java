/*
 * Binds one VikiPrint and passes it, together with each incoming List, to
 * VikiPrint._lambda$openMainDocument$1.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.List;

import rx.functions.Func1;

final class OpenMainDocumentFunc implements Func1 {
  private final VikiPrint vikiPrint;

  private OpenMainDocumentFunc(VikiPrint vikiPrint) {
    this.vikiPrint = vikiPrint;
  }

  public static Func1 create(VikiPrint vikiPrint) {
    return new OpenMainDocumentFunc(vikiPrint);
  }

  @Override
  public Object call(Object arg) {
    // The raw List cast only checks that the argument is a List. It does not check the element
    // types.
    return VikiPrint._lambda$openMainDocument$1(vikiPrint, (List) arg);
  }
}
