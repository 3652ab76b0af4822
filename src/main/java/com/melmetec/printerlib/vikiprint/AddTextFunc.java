/*
 * Stateless Func1 that passes each VikiAnswerParam to VikiPrint._lambda$addText$15. It holds no
 * fields, so one static instance is reused.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class AddTextFunc implements Func1 {
  private static final AddTextFunc instance = new AddTextFunc();

  private AddTextFunc() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return VikiPrint._lambda$addText$15((VikiAnswerParam) arg);
  }
}
