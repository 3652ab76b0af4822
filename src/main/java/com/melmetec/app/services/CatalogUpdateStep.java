/*
 * Adapts ShiftService._lambda$updateCatalog$9 to an RxJava Func1 so it can be handed to an
 * operator that expects one. The factory fixes the service, repository, client and two long values
 * up front. Each call casts the emitted item to ProgressItem and forwards it together with those
 * fixed values. Whatever the target returns becomes the result.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ProgressItem;

import rx.functions.Func1;

 final class CatalogUpdateStep implements Func1 {
    private final ShiftService service;
    private final Repository repository;
    private final ApiClient client;
    private final long time0;
    private final long time1;

    private CatalogUpdateStep(ShiftService service, Repository repository, ApiClient client,
            long time0, long time1) {
        this.service = service;
        this.repository = repository;
        this.client = client;
        this.time0 = time0;
        this.time1 = time1;
    }

    public static Func1 create(ShiftService service, Repository repository, ApiClient client,
            long time0, long time1) {
        return new CatalogUpdateStep(service, repository, client, time0, time1);
    }

    /**
     * An emission that is not a ProgressItem fails the cast with ClassCastException before the
     * service method runs.
     */
    @Override public Object call(Object object) {
        return ShiftService._lambda$updateCatalog$9(service, repository, client, time0, time1,
                (ProgressItem) object);
    }
}
