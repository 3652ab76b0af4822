/*
 * Stateless Func1 that turns each incoming List into an rx Observable that emits the list's
 * elements in order. One shared instance serves all callers.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ObservableFromList29 implements Func1 {
  private static final ObservableFromList29 instance = new ObservableFromList29();

  private ObservableFromList29() {
  }

  public static Func1 create() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return Observable.from((List) arg);
  }
}
