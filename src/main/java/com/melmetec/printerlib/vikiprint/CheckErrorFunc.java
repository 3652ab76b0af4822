/*
 * Binds one VikiPrint and passes each VikiAnswerParam to its checkError method. Whatever
 * checkError returns becomes this Func1's output.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class CheckErrorFunc implements Func1 {
  private final VikiPrint vikiPrint;

  private CheckErrorFunc(VikiPrint vikiPrint) {
    this.vikiPrint = vikiPrint;
  }

  public static Func1 create(VikiPrint vikiPrint) {
    return new CheckErrorFunc(vikiPrint);
  }

  @Override
  public Object call(Object arg) {
    return vikiPrint.checkError((VikiAnswerParam) arg);
  }
}
