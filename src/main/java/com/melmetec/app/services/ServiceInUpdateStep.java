/*
 * Adapts ShiftService._lambda$updateServiceIn$16 into a Func1 over ProgressItem. It fixes the
 * client, a long and the repository at creation. Unlike the catalog and employee steps, it passes
 * no service instance, so the target works only from these three values and the emission.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ProgressItem;

import rx.functions.Func1;

 final class ServiceInUpdateStep implements Func1 {
    private final ApiClient client;
    private final long time;
    private final Repository repository;

    private ServiceInUpdateStep(ApiClient client, long time, Repository repository) {
        this.client = client;
        this.time = time;
        this.repository = repository;
    }

    public static Func1 create(ApiClient client, long time, Repository repository) {
        return new ServiceInUpdateStep(client, time, repository);
    }

    @Override public Object call(Object object) {
        return ShiftService._lambda$updateServiceIn$16(client, time, repository,
                (ProgressItem) object);
    }
}
