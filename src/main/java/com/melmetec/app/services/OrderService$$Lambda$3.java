/*
 * An rx Action1 that pushes each OrderService.CartState it receives into a held SerializedSubject
 * via onNext.
 */
package com.melmetec.app.services;

import rx.functions.Action1;
import rx.subjects.SerializedSubject;

final class OrderService$$Lambda$3 implements Action1 {
    private final SerializedSubject arg$1;

    private OrderService$$Lambda$3(SerializedSubject serializedSubject) {
        this.arg$1 = serializedSubject;
    }

    public static Action1 lambdaFactory$(SerializedSubject serializedSubject) {
        return new OrderService$$Lambda$3(serializedSubject);
    }

    @Override
    public void call(Object obj) {
        // SerializedSubject serializes concurrent onNext calls; input must be a CartState or the
        // cast throws.
        this.arg$1.onNext((OrderService.CartState) obj);
    }
}
