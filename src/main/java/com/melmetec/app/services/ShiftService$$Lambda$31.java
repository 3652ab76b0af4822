/*
 * Captures a ShiftService and maps each InpasMediator to that service's getReconciliationDTO
 * result, calling the instance method directly instead of a static helper.
 */
package com.melmetec.app.services;

import com.melmetec.inpas.inpasmediator.InpasMediator;

import rx.functions.Func1;

final class ShiftService$$Lambda$31 implements Func1 {
    private final ShiftService arg$1;

    private ShiftService$$Lambda$31(ShiftService shiftService) {
        this.arg$1 = shiftService;
    }

    public static Func1 lambdaFactory$(ShiftService shiftService) {
        return new ShiftService$$Lambda$31(shiftService);
    }

    @Override
    public Object call(Object obj) {
        return this.arg$1.getReconciliationDTO((InpasMediator) obj);
    }
}
