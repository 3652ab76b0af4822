/*
 * Provides one shared, stateless Func1 that maps a Throwable item to whatever
 * ShiftService.CloseAction._lambda$null$9 returns for it.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

final class ShiftService$CloseAction$$Lambda$25 implements Func1 {
    private static final ShiftService$CloseAction$$Lambda$25 instance = new ShiftService$CloseAction$$Lambda$25();

    private ShiftService$CloseAction$$Lambda$25() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return ShiftService.CloseAction._lambda$null$9((Throwable) obj);
    }
}
