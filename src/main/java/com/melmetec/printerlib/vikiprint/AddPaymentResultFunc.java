/*
 * Stateless Func1 that passes each VikiAnswerParam to VikiPrint._lambda$addPayment$22. It holds no
 * fields, so all callers share one static instance.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class AddPaymentResultFunc implements Func1 {
  private static final AddPaymentResultFunc instance = new AddPaymentResultFunc();

  private AddPaymentResultFunc() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return VikiPrint._lambda$addPayment$22((VikiAnswerParam) arg);
  }
}
