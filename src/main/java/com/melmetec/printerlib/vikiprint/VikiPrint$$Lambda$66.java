/*
 * Stateless Func1 that wraps an incoming List in Observable.from, so the list's elements are
 * emitted one at a time. lambdaFactory$ shares a single instance.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class VikiPrint$$Lambda$66 implements Func1 {
    private static final VikiPrint$$Lambda$66 instance = new VikiPrint$$Lambda$66();

    private VikiPrint$$Lambda$66() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Observable.from((List) obj);
    }
}
