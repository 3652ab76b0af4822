package com.melmetec.app.services;

import com.melmetec.icore.model.orders.Order;
import com.melmetec.icore.model.services.in.ServiceIn;

import java.util.concurrent.Callable;

/**
 * Callable carrying the service (for its shift) that calls the static OrderService._lambda$payOrder$84.
 */
final class OrderService$$Lambda$35 implements Callable {
    private final OrderService arg$0;
    private final int arg$1;
    private final long arg$2;
    private final Order arg$3;
    private final long arg$4;
    private final ServiceIn arg$5;

    private OrderService$$Lambda$35(OrderService orderService, int i, long j, Order order, long j2, ServiceIn serviceIn) {
        this.arg$0 = orderService;
        this.arg$1 = i;
        this.arg$2 = j;
        this.arg$3 = order;
        this.arg$4 = j2;
        this.arg$5 = serviceIn;
    }

    public static Callable lambdaFactory$(OrderService orderService, int i, long j, Order order, long j2, ServiceIn serviceIn) {
        return new OrderService$$Lambda$35(orderService, i, j, order, j2, serviceIn);
    }

    @Override
    public Object call() throws Exception {
        // Passes the service, int, two longs, Order and ServiceIn in factory order; the Order sits between
        // the two longs.
        return OrderService._lambda$payOrder$84(this.arg$0, this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
