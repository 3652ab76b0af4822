/*
 * Adapts ShiftService._lambda$updateEmployee$12 into a Func1 over ProgressItem. The step fixes the
 * service, client, a long, the repository and an int when created. Each call passes those values
 * in that order, followed by the cast emission, and returns the target's result unchanged.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ProgressItem;

import rx.functions.Func1;

 final class EmployeeUpdateStep implements Func1 {
    private final ShiftService service;
    private final ApiClient client;
    private final long time;
    private final Repository repository;
    private final int value;

    private EmployeeUpdateStep(ShiftService service, ApiClient client, long time,
            Repository repository, int value) {
        this.service = service;
        this.client = client;
        this.time = time;
        this.repository = repository;
        this.value = value;
    }

    public static Func1 create(ShiftService service, ApiClient client, long time,
            Repository repository, int value) {
        return new EmployeeUpdateStep(service, client, time, repository, value);
    }

    @Override public Object call(Object object) {
        return ShiftService._lambda$updateEmployee$12(service, client, time, repository, value,
                (ProgressItem) object);
    }
}
