/*
 * Defers ShiftService._lambda$nextStep$2 until call, passing the captured String, RealmObject and
 * boxed Long in that order and returning its result.
 */
package com.melmetec.app.services;

import io.realm.RealmObject;

import java.util.concurrent.Callable;

final class ShiftService$$Lambda$3 implements Callable {
    private final String arg$1;
    private final RealmObject arg$2;
    private final Long arg$3;

    private ShiftService$$Lambda$3(String str, RealmObject realmObject, Long l) {
        this.arg$1 = str;
        this.arg$2 = realmObject;
        this.arg$3 = l;
    }

    public static Callable lambdaFactory$(String str, RealmObject realmObject, Long l) {
        return new ShiftService$$Lambda$3(str, realmObject, l);
    }

    /**
     * call may throw any Exception the target throws, and since the Long is never unboxed here, a
     * null is forwarded.
     */
    @Override
    public Object call() throws Exception {
        return ShiftService._lambda$nextStep$2(this.arg$1, this.arg$2, this.arg$3);
    }
}
