/*
 * An rx Func1 that maps each Shift to getSellInOneClickOrderSingle on the held OrderService.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.Shift;

import rx.functions.Func1;

final class OrderService$$Lambda$36 implements Func1 {
    private final OrderService arg$1;

    private OrderService$$Lambda$36(OrderService orderService) {
        this.arg$1 = orderService;
    }

    public static Func1 lambdaFactory$(OrderService orderService) {
        return new OrderService$$Lambda$36(orderService);
    }

    @Override
    public Object call(Object obj) {
        // Calls the instance method directly rather than a static OrderService helper; input must
        // be a Shift.
        return this.arg$1.getSellInOneClickOrderSingle((Shift) obj);
    }
}
