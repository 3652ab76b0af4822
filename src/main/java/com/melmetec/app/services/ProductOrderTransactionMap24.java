/*
 * Maps each Transaction in an RxJava stream to the result of OrderService._lambda$null$24, which
 * gets the OrderService, Product and Order captured at creation followed by the Transaction.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.repository.Transaction;

import rx.functions.Func1;

final class ProductOrderTransactionMap24 implements Func1 {
    private final OrderService orderService;
    private final Product      product;
    private final Order        order;

    private ProductOrderTransactionMap24(OrderService orderService, Product product, Order order) {
        this.orderService = orderService;
        this.product = product;
        this.order = order;
    }

    public static Func1 lambdaFactory$(OrderService orderService, Product product, Order order) {
        return new ProductOrderTransactionMap24(orderService, product, order);
    }

    /**
     * The cast rejects any non-Transaction element with ClassCastException, and a null element is
     * passed on as null.
     */
    public Object call(Object obj) {
        return OrderService._lambda$null$24(this.orderService, this.product, this.order, (Transaction) obj);
    }
}
