/*
 * Observer that forwards each item to an optional action, logs any error at error level and
 * ignores completion.
 */
package com.melmetec.icore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observer;
import rx.functions.Action1;

public class PrintStackTraceObserver<T> implements Observer<T> {

  private Logger log = LoggerFactory.getLogger(getClass());
  private Action1<T> onNext;

  public PrintStackTraceObserver(){}

  public PrintStackTraceObserver(Action1<T> onNext){
    this.onNext = onNext;
  }

  @Override
  public void onCompleted() { }

  @Override
  public void onError(Throwable e) {
    log.error("onError", e);
  }

  @Override
  public void onNext(T t) {
    // With the no-argument constructor the action is null, so items are dropped.
    if(onNext!=null){
      onNext.call(t);
    }
  }

}
