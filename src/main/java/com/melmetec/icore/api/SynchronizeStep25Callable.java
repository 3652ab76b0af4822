/*
 * Defers a synchronization step until call() runs. create() captures the client, user id,
 * counters, shift counter and the service and order lists, and call() forwards them unchanged to
 * ApiClient.synchronizeStep25.
 */
package com.melmetec.icore.api;

import com.melmetec.icore.model.synchronization.Counters;
import com.melmetec.icore.model.synchronization.ShiftCounter;

import java.util.List;
import java.util.concurrent.Callable;

final class SynchronizeStep25Callable implements Callable {
    private final ApiClient client;
    private final Long userId;
    private final Counters counters;
    private final ShiftCounter shiftCounter;
    /**
     * Both lists are held by reference, so items added or removed before call() are what call()
     * passes on.
     */
    private final List services;
    private final List orders;

    private SynchronizeStep25Callable(ApiClient client, Long userId, Counters counters,
            ShiftCounter shiftCounter, List services, List orders) {
        this.client = client;
        this.userId = userId;
        this.counters = counters;
        this.shiftCounter = shiftCounter;
        this.services = services;
        this.orders = orders;
    }

    public static Callable create(ApiClient client, Long userId, Counters counters,
            ShiftCounter shiftCounter, List services, List orders) {
        return new SynchronizeStep25Callable(client, userId, counters, shiftCounter, services, orders);
    }

    @Override
    public Object call() throws Exception {
        return ApiClient.synchronizeStep25(
                client, userId, counters, shiftCounter, services, orders);
    }
}
