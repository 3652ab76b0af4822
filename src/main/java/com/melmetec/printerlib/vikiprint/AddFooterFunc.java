/*
 * Stateless Func1 that passes each VikiAnswerParam to VikiPrint._lambda$addFooter$10. Because it
 * keeps no state, every caller gets the same static instance.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class AddFooterFunc implements Func1 {
  private static final AddFooterFunc instance = new AddFooterFunc();

  private AddFooterFunc() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return VikiPrint._lambda$addFooter$10((VikiAnswerParam) arg);
  }
}
