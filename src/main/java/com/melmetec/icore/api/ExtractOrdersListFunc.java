/*
 * Shared stateless Rx mapping step that casts upstream input to OrdersResult and emits the value
 * of its getOrders().
 */
package com.melmetec.icore.api;

import rx.functions.Func1;

final class ExtractOrdersListFunc implements Func1 {
    private static final ExtractOrdersListFunc instance = new ExtractOrdersListFunc();

    private ExtractOrdersListFunc() {}

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object r) {
        return ((OrdersResult) r).getOrders();
    }
}
