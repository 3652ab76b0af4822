/*
 * Stateless Func1 that passes each byte array to VikiPrint._lambda$sendCommand$16. Every caller
 * reuses the single static instance.
 */
package com.melmetec.printerlib.vikiprint;

import rx.functions.Func1;

final class SendCommandBytesFunc implements Func1 {
  private static final SendCommandBytesFunc instance = new SendCommandBytesFunc();

  private SendCommandBytesFunc() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return VikiPrint._lambda$sendCommand$16((byte[]) arg);
  }
}
