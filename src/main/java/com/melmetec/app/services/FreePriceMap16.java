/*
 * Maps each Order from an RxJava stream to the result of OrderService._lambda$addFreePrice$16,
 * passing along five values fixed when the mapper was built. The constructor is private, so
 * lambdaFactory$ is the only way to create one, and each factory call returns a new object. The
 * final fields keep the captured arguments the same for every later call.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.Tax;
import com.melmetec.icore.model.orders.Order;

import java.math.BigDecimal;

import rx.functions.Func1;

final class FreePriceMap16 implements Func1 {
    private final OrderService orderService;
    private final BigDecimal   firstDecimal;
    private final int          intArg;
    private final String       text;
    private final Tax          tax;
    private final BigDecimal   secondDecimal;

    private FreePriceMap16(OrderService orderService, BigDecimal firstDecimal, int intArg, String text, Tax tax, BigDecimal secondDecimal) {
        this.orderService = orderService;
        this.firstDecimal = firstDecimal;
        this.intArg = intArg;
        this.text = text;
        this.tax = tax;
        this.secondDecimal = secondDecimal;
    }

    public static Func1 lambdaFactory$(OrderService orderService, BigDecimal firstDecimal, int intArg, String text, Tax tax, BigDecimal secondDecimal) {
        return new FreePriceMap16(orderService, firstDecimal, intArg, text, tax, secondDecimal);
    }

    /**
     * A non-Order element throws ClassCastException before the static method runs, while a null
     * element passes the cast unchanged.
     */
    public Object call(Object obj) {
        return OrderService._lambda$addFreePrice$16(this.orderService, this.firstDecimal, this.intArg, this.text, this.tax, this.secondDecimal, (Order) obj);
    }
}
