/*
 * Binds one ShiftService.OpenAction so that each Boolean item is passed, together with that
 * action, to _lambda$null$9, and the result is returned.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

final class ShiftService$OpenAction$$Lambda$15 implements Func1 {
    private final ShiftService.OpenAction arg$1;

    private ShiftService$OpenAction$$Lambda$15(ShiftService.OpenAction openAction) {
        this.arg$1 = openAction;
    }

    public static Func1 lambdaFactory$(ShiftService.OpenAction openAction) {
        return new ShiftService$OpenAction$$Lambda$15(openAction);
    }

    /**
     * An item that is not a Boolean throws ClassCastException here.
     */
    public Object call(Object obj) {
        return ShiftService.OpenAction._lambda$null$9(this.arg$1, (Boolean) obj);
    }
}
