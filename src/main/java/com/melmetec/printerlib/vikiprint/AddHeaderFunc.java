/*
 * Stateless Func1 that passes each VikiAnswerParam to VikiPrint._lambda$addHeader$9. Because it
 * keeps no state, every caller gets the same static instance.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class AddHeaderFunc implements Func1 {
  private static final AddHeaderFunc instance = new AddHeaderFunc();

  private AddHeaderFunc() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return VikiPrint._lambda$addHeader$9((VikiAnswerParam) arg);
  }
}
