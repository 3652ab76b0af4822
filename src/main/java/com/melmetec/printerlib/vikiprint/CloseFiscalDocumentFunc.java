/*
 * Binds one VikiPrint and passes it, together with each incoming VikiAnswerParam, to
 * VikiPrint._lambda$closeFiscalDocument$27. It returns whatever that helper returns.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class CloseFiscalDocumentFunc implements Func1 {
  private final VikiPrint vikiPrint;

  private CloseFiscalDocumentFunc(VikiPrint vikiPrint) {
    this.vikiPrint = vikiPrint;
  }

  public static Func1 create(VikiPrint vikiPrint) {
    return new CloseFiscalDocumentFunc(vikiPrint);
  }

  @Override
  public Object call(Object arg) {
    return VikiPrint._lambda$closeFiscalDocument$27(vikiPrint, (VikiAnswerParam) arg);
  }
}
