/*
 * An rx Func1 that fixes an OrderService, a Product and an OrderDiscount, and maps each Order it
 * receives through OrderService._lambda$applyDiscountToProduct$46, returning that method's result.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.orders.OrderDiscount;
import com.melmetec.icore.model.orders.Product;

import rx.functions.Func1;

final class OrderService$$Lambda$20 implements Func1 {
    private final OrderService arg$1;
    private final Product arg$2;
    private final OrderDiscount arg$3;

    private OrderService$$Lambda$20(OrderService orderService, Product product, OrderDiscount orderDiscount) {
        this.arg$1 = orderService;
        this.arg$2 = product;
        this.arg$3 = orderDiscount;
    }

    public static Func1 lambdaFactory$(OrderService orderService, Product product, OrderDiscount orderDiscount) {
        return new OrderService$$Lambda$20(orderService, product, orderDiscount);
    }

    @Override
    public Object call(Object obj) {
        // Passes service, product, discount and then the Order; the same Product and OrderDiscount
        // are reused for every Order this instance sees.
        return OrderService._lambda$applyDiscountToProduct$46(this.arg$1, this.arg$2, this.arg$3, (Order) obj);
    }
}
