/*
 * Stateless Func1 that turns an incoming List into Observable.from of it, which emits the list's
 * elements one by one. lambdaFactory$ shares one instance.
 */
package com.melmetec.printerlib.vikiprint;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class VikiPrint$$Lambda$47 implements Func1 {
    private static final VikiPrint$$Lambda$47 instance = new VikiPrint$$Lambda$47();

    private VikiPrint$$Lambda$47() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Observable.from((List) obj);
    }
}
