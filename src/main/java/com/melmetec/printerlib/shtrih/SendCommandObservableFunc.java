/*
 * Stateless, shared Func1 whose inputs are themselves Observables: it casts each emitted value to
 * Observable and maps it through the static Shtrih._lambda$sendCommand$47.
 */
package com.melmetec.printerlib.shtrih;

import rx.Observable;
import rx.functions.Func1;

final class SendCommandObservableFunc implements Func1 {

    private static final SendCommandObservableFunc instance = new SendCommandObservableFunc();

    private SendCommandObservableFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object response) {
        return Shtrih._lambda$sendCommand$47((Observable) response);
    }
}
