/*
 * An rx Func1 holding a Product; each Order it receives goes with that Product to the static
 * OrderService._lambda$applyProduct$31, whose result is returned.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;

import rx.functions.Func1;

final class OrderService$$Lambda$15 implements Func1 {
    private final Product arg$1;

    private OrderService$$Lambda$15(Product product) {
        this.arg$1 = product;
    }

    public static Func1 lambdaFactory$(Product product) {
        return new OrderService$$Lambda$15(product);
    }

    @Override
    public Object call(Object obj) {
        // The Product comes first, then the cast Order.
        return OrderService._lambda$applyProduct$31(this.arg$1, (Order) obj);
    }
}
