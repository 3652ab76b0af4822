/*
 * Passes an error from one stream to another. Each Throwable given to call goes to the bound
 * Subscriber's onError, which under the Rx contract ends that subscriber's stream.
 */
package com.melmetec.app.services;

import rx.Subscriber;
import rx.functions.Action1;

final class ShiftService$CloseAction$$Lambda$3 implements Action1 {
    private final Subscriber arg$1;

    private ShiftService$CloseAction$$Lambda$3(Subscriber subscriber) {
        this.arg$1 = subscriber;
    }

    public static Action1 lambdaFactory$(Subscriber subscriber) {
        return new ShiftService$CloseAction$$Lambda$3(subscriber);
    }

    public void call(Object obj) {
        this.arg$1.onError((Throwable) obj);
    }
}
