/*
 * Provides one shared, stateless Func1 that maps each Boolean item to whatever
 * ShiftService.OpenAction._lambda$null$7 returns for it.
 */
package com.melmetec.app.services;

import rx.functions.Func1;

final class ShiftService$OpenAction$$Lambda$14 implements Func1 {
    private static final ShiftService$OpenAction$$Lambda$14 instance = new ShiftService$OpenAction$$Lambda$14();

    private ShiftService$OpenAction$$Lambda$14() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return ShiftService.OpenAction._lambda$null$7((Boolean) obj);
    }
}
