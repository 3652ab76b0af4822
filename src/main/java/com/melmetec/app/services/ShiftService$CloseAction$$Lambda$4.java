/*
 * Passes completion on: calling this Action0 invokes onCompleted on the bound Subscriber, and
 * under the Rx contract it then takes no further items.
 */
package com.melmetec.app.services;

import rx.Subscriber;
import rx.functions.Action0;

final class ShiftService$CloseAction$$Lambda$4 implements Action0 {
    private final Subscriber arg$1;

    private ShiftService$CloseAction$$Lambda$4(Subscriber subscriber) {
        this.arg$1 = subscriber;
    }

    public static Action0 lambdaFactory$(Subscriber subscriber) {
        return new ShiftService$CloseAction$$Lambda$4(subscriber);
    }

    public void call() {
        this.arg$1.onCompleted();
    }
}
