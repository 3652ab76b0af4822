/*
 * Func1 that forwards a Boolean emission to ShiftService.CloseAction._lambda$null$7 with a
 * repository, an int and an API client fixed at creation. Note that the order here, repository
 * then int then client, differs from most sibling steps.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;

import rx.functions.Func1;

 final class CloseRepositoryStep implements Func1 {
    private final Repository repository;
    private final int value;
    private final ApiClient client;

    private CloseRepositoryStep(Repository repository, int value, ApiClient client) {
        this.repository = repository;
        this.value = value;
        this.client = client;
    }

    public static Func1 create(Repository repository, int value, ApiClient client) {
        return new CloseRepositoryStep(repository, value, client);
    }

    @Override public Object call(Object object) {
        return ShiftService.CloseAction._lambda$null$7(repository, value, client, (Boolean) object);
    }
}
