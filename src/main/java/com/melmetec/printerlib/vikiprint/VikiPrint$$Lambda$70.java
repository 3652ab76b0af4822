/*
 * Stateless Func1 that converts an incoming List into Observable.from of it, which emits each
 * element separately. lambdaFactory$ returns one shared instance.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class VikiPrint$$Lambda$70 implements Func1 {
    private static final VikiPrint$$Lambda$70 instance = new VikiPrint$$Lambda$70();

    private VikiPrint$$Lambda$70() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Observable.from((List) obj);
    }
}
