/*
 * A Func1 with no state that takes a RealmQuery and returns whatever
 * OrderService._lambda$getCurrentOrder$7 returns for that query.
 */
package com.melmetec.app.services;

import io.realm.RealmQuery;

import rx.functions.Func1;

final class CurrentOrderFunc implements Func1 {
    /**
     * Having no fields, one shared instance serves every call to lambdaFactory$.
     */
    private static final CurrentOrderFunc instance = new CurrentOrderFunc();

    private CurrentOrderFunc() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return OrderService._lambda$getCurrentOrder$7((RealmQuery)value);
    }
}
