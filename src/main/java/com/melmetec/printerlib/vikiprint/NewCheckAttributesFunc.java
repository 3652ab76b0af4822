/*
 * Func0 that returns a new CheckAttributes on every call. Each use therefore gets its own object
 * instead of sharing one. The factory itself is a single shared instance.
 */
package com.melmetec.printerlib.vikiprint;

import com.melmetec.printerlib.CheckAttributes;

import rx.functions.Func0;

final class NewCheckAttributesFunc implements Func0 {
  private static final NewCheckAttributesFunc instance = new NewCheckAttributesFunc();

  private NewCheckAttributesFunc() {
  }

  public static Func0 create() {
    return instance;
  }

  @Override
  public Object call() {
    return new CheckAttributes();
  }
}
