/*
 * A Func1 with no state that hands each emitted Order to OrderService._lambda$clearCart$10 and
 * returns that method's result.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import rx.functions.Func1;

final class ClearCartFunc implements Func1 {
    /**
     * The class has no fields, so every caller of lambdaFactory$ shares this single instance.
     */
    private static final ClearCartFunc instance = new ClearCartFunc();

    private ClearCartFunc() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return OrderService._lambda$clearCart$10((Order)value);
    }
}
