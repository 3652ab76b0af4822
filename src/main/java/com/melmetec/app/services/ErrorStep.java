/*
 * Action1 that receives a Throwable and hands it to ShiftService._lambda$null$4. It also passes
 * the service, subscriber, repository, a Realm object and the progress item captured when the step
 * was built. It returns nothing, so any effect comes from the target acting on the shared
 * subscriber, repository or Realm object.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.model.shifts.ProgressItem;

import io.realm.RealmObject;

import rx.Subscriber;
import rx.functions.Action1;

 final class ErrorStep implements Action1 {
    private final ShiftService service;
    private final Subscriber subscriber;
    private final Repository repository;
    private final RealmObject object;
    private final ProgressItem item;

    private ErrorStep(ShiftService service, Subscriber subscriber, Repository repository,
            RealmObject object, ProgressItem item) {
        this.service = service;
        this.subscriber = subscriber;
        this.repository = repository;
        this.object = object;
        this.item = item;
    }

    public static Action1 create(ShiftService service, Subscriber subscriber,
            Repository repository, RealmObject object, ProgressItem item) {
        return new ErrorStep(service, subscriber, repository, object, item);
    }

    /**
     * The parameter named object shadows the RealmObject field. For that reason this.object is
     * needed to pass the stored Realm object, while the bare parameter, cast to Throwable,
     * supplies the error.
     */
    @Override public void call(Object object) {
        ShiftService._lambda$null$4(service, subscriber, repository, this.object, item,
                (Throwable) object);
    }
}
