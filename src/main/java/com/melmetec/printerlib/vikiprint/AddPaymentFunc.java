/*
 * Func1 that holds a VikiPrint, a Double and a PaymentType. For each incoming Boolean, it passes
 * all four values to VikiPrint._lambda$addPayment$21.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.model.PaymentType;

import rx.functions.Func1;

final class AddPaymentFunc implements Func1 {
  private final VikiPrint vikiPrint;
  private final Double doubleValue;
  private final PaymentType paymentType;

  private AddPaymentFunc(VikiPrint vikiPrint, Double doubleValue, PaymentType paymentType) {
    this.vikiPrint = vikiPrint;
    this.doubleValue = doubleValue;
    this.paymentType = paymentType;
  }

  public static Func1 create(VikiPrint vikiPrint, Double doubleValue, PaymentType paymentType) {
    return new AddPaymentFunc(vikiPrint, doubleValue, paymentType);
  }

  @Override
  public Object call(Object arg) {
    // A non-Boolean element throws ClassCastException here. A null element passes the cast and
    // reaches the helper as null.
    return VikiPrint._lambda$addPayment$21(vikiPrint, doubleValue, paymentType, (Boolean) arg);
  }
}
