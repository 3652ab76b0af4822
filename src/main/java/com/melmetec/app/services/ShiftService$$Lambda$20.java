/*
 * Defers a call to ShiftService._lambda$getReconciliationDTO$32 with the captured InpasMediator
 * until call runs, then returns its result.
 */
package com.melmetec.app.services;

import com.melmetec.inpas.inpasmediator.InpasMediator;

import java.util.concurrent.Callable;

final class ShiftService$$Lambda$20 implements Callable {
    private final InpasMediator arg$1;

    private ShiftService$$Lambda$20(InpasMediator inpasMediator) {
        this.arg$1 = inpasMediator;
    }

    public static Callable lambdaFactory$(InpasMediator inpasMediator) {
        return new ShiftService$$Lambda$20(inpasMediator);
    }

    @Override
    public Object call() throws Exception {
        // Because call declares throws Exception, a checked exception from the target reaches
        // whoever invoked call.
        return ShiftService._lambda$getReconciliationDTO$32(this.arg$1);
    }
}
