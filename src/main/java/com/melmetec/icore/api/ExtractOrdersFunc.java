/*
 * Shared stateless Rx mapping step that unwraps an OrdersResult and emits only its orders
 * collection.
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class ExtractOrdersFunc implements Func1 {
    private static final ExtractOrdersFunc instance = new ExtractOrdersFunc();

    private ExtractOrdersFunc() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object r) {
        return ((OrdersResult) r).getOrders();
    }
}
