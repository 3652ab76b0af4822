/*
 * Stateless Func1 that passes each Boolean to VikiPrint._lambda$addLine$11. Every caller gets the
 * same single instance.
 */
package com.melmetec.printerlib.vikiprint;

import rx.functions.Func1;

final class AddLineFunc implements Func1 {
  private static final AddLineFunc instance = new AddLineFunc();

  private AddLineFunc() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return VikiPrint._lambda$addLine$11((Boolean) arg);
  }
}
