/*
 * Func1 that holds a VikiPrint and a fixed BigDecimal. For each incoming VikiAnswerParam, it
 * passes all three to VikiPrint._lambda$addProduct$17.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import java.math.BigDecimal;

import rx.functions.Func1;

final class AddProductFunc implements Func1 {
  private final VikiPrint vikiPrint;
  /**
   * This decimal is set once by create and reused for every answer this instance receives.
   */
  private final BigDecimal decimalValue;

  private AddProductFunc(VikiPrint vikiPrint, BigDecimal decimalValue) {
    this.vikiPrint = vikiPrint;
    this.decimalValue = decimalValue;
  }

  public static Func1 create(VikiPrint vikiPrint, BigDecimal decimalValue) {
    return new AddProductFunc(vikiPrint, decimalValue);
  }

  @Override
  public Object call(Object arg) {
    return VikiPrint._lambda$addProduct$17(vikiPrint, decimalValue, (VikiAnswerParam) arg);
  }
}
