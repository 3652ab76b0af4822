/*
 * Wraps one VikiPrint's sendCommand as an rx Func1, so that method can be passed where a
 * one-argument function is expected.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.vikiprint.protocol.VikiCommand;

import rx.functions.Func1;

final class SendCommandFunc20 implements Func1 {
  private final VikiPrint vikiPrint;

  private SendCommandFunc20(VikiPrint vikiPrint) {
    this.vikiPrint = vikiPrint;
  }

  public static Func1 create(VikiPrint vikiPrint) {
    return new SendCommandFunc20(vikiPrint);
  }

  @Override
  public Object call(Object arg) {
    // If the incoming element is not a VikiCommand, this cast throws ClassCastException.
    return vikiPrint.sendCommand((VikiCommand) arg);
  }
}
