/*
 * Binds one VikiPrint and runs VikiPrint._lambda$readCheckAttributes$25 on it only when call()
 * runs. This callable takes no other input.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.concurrent.Callable;

final class ReadCheckAttributesCallable implements Callable {
  private final VikiPrint vikiPrint;

  private ReadCheckAttributesCallable(VikiPrint vikiPrint) {
    this.vikiPrint = vikiPrint;
  }

  public static Callable create(VikiPrint vikiPrint) {
    return new ReadCheckAttributesCallable(vikiPrint);
  }

  @Override
  public Object call() throws Exception {
    // Any exception from the helper leaves call() unchanged.
    return VikiPrint._lambda$readCheckAttributes$25(vikiPrint);
  }
}
