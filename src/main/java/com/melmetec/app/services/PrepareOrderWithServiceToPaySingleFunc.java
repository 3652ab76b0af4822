/*
 * Fixes two amounts, a string, a long and a list at creation. It then passes them, with each
 * emitted Order, to OrderService._lambda$getPrepareOrderWithServiceToPaySingle$85 and returns the
 * result.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.math.BigDecimal;
import java.util.List;

import rx.functions.Func1;

final class PrepareOrderWithServiceToPaySingleFunc implements Func1 {
    private final BigDecimal firstAmount;
    private final BigDecimal secondAmount;
    private final String text;
    private final long number;
    /**
     * Only the List reference is stored, so changes made to that list before call() runs are seen
     * by the static method.
     */
    private final List items;

    /**
     * firstAmount and secondAmount share a type, so swapping them compiles without error. The
     * order here must match the argument order in call().
     */
    private PrepareOrderWithServiceToPaySingleFunc(BigDecimal firstAmount, BigDecimal secondAmount, String text, long number, List items) {
        this.firstAmount = firstAmount;
        this.secondAmount = secondAmount;
        this.text = text;
        this.number = number;
        this.items = items;
    }

    public static Func1 lambdaFactory$(BigDecimal firstAmount, BigDecimal secondAmount, String text, long number, List items) {
        return new PrepareOrderWithServiceToPaySingleFunc(firstAmount, secondAmount, text, number, items);
    }

    @Override
    public Object call(Object value) {
        return OrderService._lambda$getPrepareOrderWithServiceToPaySingle$85(this.firstAmount, this.secondAmount, this.text, this.number, this.items, (Order)value);
    }
}
