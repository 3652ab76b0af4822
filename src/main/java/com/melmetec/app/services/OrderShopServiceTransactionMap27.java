/*
 * Maps each Transaction in an RxJava stream to the value of OrderService._lambda$null$27, passing
 * the Order and OrderShopService fixed at creation ahead of the Transaction.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderShopService;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class OrderShopServiceTransactionMap27 implements Func1 {
    private final Order            order;
    private final OrderShopService orderShopService;

    private OrderShopServiceTransactionMap27(Order order, OrderShopService orderShopService) {
        this.order = order;
        this.orderShopService = orderShopService;
    }

    public static Func1 lambdaFactory$(Order order, OrderShopService orderShopService) {
        return new OrderShopServiceTransactionMap27(order, orderShopService);
    }

    /**
     * A non-Transaction element fails the cast with ClassCastException, while null passes through
     * to the static method.
     */
    public Object call(Object obj) {
        return OrderService._lambda$null$27(this.order, this.orderShopService, (Transaction) obj);
    }
}
