/*
 * Action1 that hands any emitted value to ShiftService._lambda$null$3. It adds the service,
 * subscriber, repository, a Realm object and the progress item captured at creation. Unlike
 * ErrorStep, it forwards the emission with no cast, so it accepts a value of any type, including
 * null.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.model.shifts.ProgressItem;

import io.realm.RealmObject;

import rx.Subscriber;
import rx.functions.Action1;

 final class SuccessStep implements Action1 {
    private final ShiftService service;
    private final Subscriber subscriber;
    private final Repository repository;
    private final RealmObject object;
    private final ProgressItem item;

    private SuccessStep(ShiftService service, Subscriber subscriber, Repository repository,
            RealmObject object, ProgressItem item) {
        this.service = service;
        this.subscriber = subscriber;
        this.repository = repository;
        this.object = object;
        this.item = item;
    }

    public static Action1 create(ShiftService service, Subscriber subscriber,
            Repository repository, RealmObject object, ProgressItem item) {
        return new SuccessStep(service, subscriber, repository, object, item);
    }

    /**
     * The parameter named object shadows the RealmObject field, so this.object supplies the stored
     * Realm object and the bare parameter supplies the emission.
     */
    @Override public void call(Object object) {
        ShiftService._lambda$null$3(service, subscriber, repository, this.object, item,
                object);
    }
}
