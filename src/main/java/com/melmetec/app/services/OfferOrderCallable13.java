/*
 * Defers a call to OrderService._lambda$getProductByOffer$13 for one ShopOffer and Order until
 * call() runs, so building the object does no work. Because the constructor is private,
 * lambdaFactory$ is the only way in.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.Order;

import java.util.concurrent.Callable;

final class OfferOrderCallable13 implements Callable {
    private final OrderService orderService;
    private final ShopOffer    shopOffer;
    private final Order        order;

    private OfferOrderCallable13(OrderService orderService, ShopOffer shopOffer, Order order) {
        this.orderService = orderService;
        this.shopOffer = shopOffer;
        this.order = order;
    }

    public static Callable lambdaFactory$(OrderService orderService, ShopOffer shopOffer, Order order) {
        return new OfferOrderCallable13(orderService, shopOffer, order);
    }

    /**
     * Any exception from the static method is not caught and propagates, as call declares throws
     * Exception.
     */
    public Object call() throws Exception {
        return OrderService._lambda$getProductByOffer$13(this.orderService, this.shopOffer, this.order);
    }
}
