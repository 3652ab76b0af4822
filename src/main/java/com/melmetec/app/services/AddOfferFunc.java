/*
 * Lets OrderService add a ShopOffer to an Order inside an RxJava Func1 chain. The service, offer
 * and amount are fixed when lambdaFactory$ builds the object. Each Order the chain emits is then
 * passed to OrderService._lambda$addOffer$12 together with them.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.catalog.ShopOffer;
import com.melmetec.icore.model.orders.Order;

import java.math.BigDecimal;

import rx.functions.Func1;

final class AddOfferFunc implements Func1 {
    private final OrderService service;
    private final ShopOffer offer;
    private final BigDecimal amount;

    private AddOfferFunc(OrderService service, ShopOffer offer, BigDecimal amount) {
        this.service = service;
        this.offer = offer;
        this.amount = amount;
    }

    public static Func1 lambdaFactory$(OrderService service, ShopOffer offer, BigDecimal amount) {
        return new AddOfferFunc(service, offer, amount);
    }

    @Override
    public Object call(Object value) {
        // The cast to Order fails with ClassCastException for any other type, so the service
        // method runs only for an Order or null.
        return OrderService._lambda$addOffer$12(this.service, this.offer, this.amount, (Order)value);
    }
}
