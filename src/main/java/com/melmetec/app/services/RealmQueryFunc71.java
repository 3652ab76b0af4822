/*
 * A Func1 with no state that maps a RealmQuery through OrderService._lambda$null$71 and returns
 * what that method gives back.
 */
package com.melmetec.app.services;

import io.realm.RealmQuery;

import rx.functions.Func1;

final class RealmQueryFunc71 implements Func1 {
    /**
     * The class has no fields, so a single shared instance is returned by lambdaFactory$.
     */
    private static final RealmQueryFunc71 instance = new RealmQueryFunc71();

    private RealmQueryFunc71() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return OrderService._lambda$null$71((RealmQuery)value);
    }
}
