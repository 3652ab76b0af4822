/*
 * Stateless Func1 that passes each VikiAnswerParam to VikiPrint._lambda$addBarCode$24. It holds no
 * fields, so one static instance is reused.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class AddBarCodeFunc implements Func1 {
  private static final AddBarCodeFunc instance = new AddBarCodeFunc();

  private AddBarCodeFunc() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return VikiPrint._lambda$addBarCode$24((VikiAnswerParam) arg);
  }
}
