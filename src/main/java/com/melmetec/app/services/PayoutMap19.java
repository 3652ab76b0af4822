/*
 * Maps each Order in an RxJava stream through OrderService._lambda$addPayoutService$19, putting
 * six values fixed at creation in front of it: two BigDecimals, a String, a long, a boolean and a
 * List. It captures the same kinds of values as PayoutCallable17, plus it receives the stream
 * element.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;

import java.math.BigDecimal;
import java.util.List;

import rx.functions.Func1;

final class PayoutMap19 implements Func1 {
    private final BigDecimal firstDecimal;
    private final BigDecimal secondDecimal;
    private final String     text;
    private final long       longArg;
    private final boolean    flag;
    private final List       list;

    private PayoutMap19(BigDecimal firstDecimal, BigDecimal secondDecimal, String text, long longArg, boolean flag, List list) {
        this.firstDecimal = firstDecimal;
        this.secondDecimal = secondDecimal;
        this.text = text;
        this.longArg = longArg;
        this.flag = flag;
        this.list = list;
    }

    public static Func1 lambdaFactory$(BigDecimal firstDecimal, BigDecimal secondDecimal, String text, long longArg, boolean flag, List list) {
        return new PayoutMap19(firstDecimal, secondDecimal, text, longArg, flag, list);
    }

    /**
     * The Order is passed last, and a non-Order element throws ClassCastException at the cast.
     */
    public Object call(Object obj) {
        return OrderService._lambda$addPayoutService$19(this.firstDecimal, this.secondDecimal, this.text, this.longArg, this.flag, this.list, (Order) obj);
    }
}
