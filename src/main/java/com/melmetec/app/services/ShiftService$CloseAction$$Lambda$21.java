/*
 * Provides one shared, stateless Func1 that casts each item to Boolean and returns whatever
 * ShiftService.CloseAction._lambda$null$8 gives back for it.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

final class ShiftService$CloseAction$$Lambda$21 implements Func1 {
    private static final ShiftService$CloseAction$$Lambda$21 instance = new ShiftService$CloseAction$$Lambda$21();

    private ShiftService$CloseAction$$Lambda$21() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return ShiftService.CloseAction._lambda$null$8((Boolean) obj);
    }
}
