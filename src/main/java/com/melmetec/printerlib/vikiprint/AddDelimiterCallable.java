/*
 * Holds one string and passes it to VikiPrint._lambda$addDelimiter$12 only when call() runs. This
 * callable needs no VikiPrint instance.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.concurrent.Callable;

final class AddDelimiterCallable implements Callable {
  private final String text;

  private AddDelimiterCallable(String text) {
    this.text = text;
  }

  public static Callable create(String text) {
    return new AddDelimiterCallable(text);
  }

  @Override
  public Object call() throws Exception {
    return VikiPrint._lambda$addDelimiter$12(text);
  }
}
