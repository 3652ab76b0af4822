/*
 * rx Action2 that passes a CheckAttributes and a VikiAnswerParam to
 * vikiPrint.decodeCheckAttributes. It returns nothing, so any effect lands on those objects or on
 * vikiPrint.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.CheckAttributes;
import com.melmetec.printerlib.vikiprint.protocol.VikiAnswerParam;

import rx.functions.Action2;

final class DecodeCheckAttributesAction implements Action2 {
  private final VikiPrint vikiPrint;

  private DecodeCheckAttributesAction(VikiPrint vikiPrint) {
    this.vikiPrint = vikiPrint;
  }

  public static Action2 create(VikiPrint vikiPrint) {
    return new DecodeCheckAttributesAction(vikiPrint);
  }

  @Override
  public void call(Object attributes, Object answer) {
    // Argument order matters: the first must be a CheckAttributes and the second a
    // VikiAnswerParam. If they are swapped, the casts throw ClassCastException.
    vikiPrint.decodeCheckAttributes((CheckAttributes) attributes, (VikiAnswerParam) answer);
  }
}
