/*
 * Bundles an OrderService, a Product, an OrderDiscount and an Order, and when call() runs it
 * passes them in that order to OrderService._lambda$null$45 and returns the result. Creation only
 * stores the four references, so the work happens at call time and is repeated on each call.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.Product;

import java.util.concurrent.Callable;

final class ProductDiscountOrderCallable45 implements Callable {
    private final OrderService    orderService;
    private final Product         product;
    private final OrderDiscount   orderDiscount;
    private final Order           order;

    private ProductDiscountOrderCallable45(OrderService orderService, Product product, OrderDiscount orderDiscount, Order order) {
        this.orderService = orderService;
        this.product = product;
        this.orderDiscount = orderDiscount;
        this.order = order;
    }

    public static Callable lambdaFactory$(OrderService orderService, Product product, OrderDiscount orderDiscount, Order order) {
        return new ProductDiscountOrderCallable45(orderService, product, orderDiscount, order);
    }

    /**
     * Nothing is caught here, so an exception from the static method reaches the caller.
     */
    public Object call() throws Exception {
        return OrderService._lambda$null$45(this.orderService, this.product, this.orderDiscount, this.order);
    }
}
