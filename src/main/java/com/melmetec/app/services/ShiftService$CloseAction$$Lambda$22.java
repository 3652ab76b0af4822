/*
 * Binds one ShiftService.CloseAction so that each Boolean item is passed, together with that
 * action, to _lambda$null$10, and the result is returned.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

final class ShiftService$CloseAction$$Lambda$22 implements Func1 {
    private final ShiftService.CloseAction arg$1;

    private ShiftService$CloseAction$$Lambda$22(ShiftService.CloseAction closeAction) {
        this.arg$1 = closeAction;
    }

    /**
     * A new wrapper is built on each call because each one holds its own action.
     */
    public static Func1 lambdaFactory$(ShiftService.CloseAction closeAction) {
        return new ShiftService$CloseAction$$Lambda$22(closeAction);
    }

    public Object call(Object obj) {
        return ShiftService.CloseAction._lambda$null$10(this.arg$1, (Boolean) obj);
    }
}
