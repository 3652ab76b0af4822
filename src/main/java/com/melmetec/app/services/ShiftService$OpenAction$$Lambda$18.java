/*
 * Provides one shared, stateless Func1 that maps a Throwable item to whatever
 * ShiftService.OpenAction._lambda$null$8 returns for it.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

final class ShiftService$OpenAction$$Lambda$18 implements Func1 {
    private static final ShiftService$OpenAction$$Lambda$18 instance = new ShiftService$OpenAction$$Lambda$18();

    private ShiftService$OpenAction$$Lambda$18() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return ShiftService.OpenAction._lambda$null$8((Throwable) obj);
    }
}
