/*
 * A Func1 with no state that maps a RealmQuery through OrderService._lambda$null$74 and returns
 * whatever that method produces.
 */
package com.melmetec.app.services;

import io.realm.RealmQuery;

import rx.functions.Func1;

final class RealmQueryFunc74 implements Func1 {
    /**
     * The class has no fields, so one instance is shared by all callers of lambdaFactory$.
     */
    private static final RealmQueryFunc74 instance = new RealmQueryFunc74();

    private RealmQueryFunc74() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return OrderService._lambda$null$74((RealmQuery)value);
    }
}
