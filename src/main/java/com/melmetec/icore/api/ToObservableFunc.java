package com.melmetec.icore.api;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/** Emits the items of a list one by one. */
final class ToObservableFunc implements Func1 {
    private static final ToObservableFunc instance = new ToObservableFunc();

    private ToObservableFunc() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object l) {
        return Observable.from((List) l);
    }
}
