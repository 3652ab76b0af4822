/*
 * Binds one long value to ShiftService.CloseAction._lambda$call$0 so that a Boolean emission can
 * be mapped through it.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

 final class CloseBooleanStep implements Func1 {
    private final long value;

    private CloseBooleanStep(long value) {
        this.value = value;
    }

    public static Func1 create(long value) {
        return new CloseBooleanStep(value);
    }

    @Override public Object call(Object object) {
        return ShiftService.CloseAction._lambda$call$0(value, (Boolean) object);
    }
}
