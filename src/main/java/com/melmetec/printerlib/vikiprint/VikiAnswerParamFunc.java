/*
 * Stateless Func1 that wraps each incoming byte array in a new VikiAnswerParam. This turns a
 * stream of raw bytes into a stream of answer objects.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Func1;

final class VikiAnswerParamFunc implements Func1 {
  private static final VikiAnswerParamFunc instance = new VikiAnswerParamFunc();

  private VikiAnswerParamFunc() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return new VikiAnswerParam((byte[]) arg);
  }
}
