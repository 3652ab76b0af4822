package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.model.shifts.ProgressItem;

import io.realm.RealmObject;

import rx.Subscriber;
import rx.functions.Func1;

 /**
  * Func1 over ProgressItem that delegates to ShiftService._lambda$nextStep$6. It passes along
  * another Func1, the subscriber, repository, a Realm object and a flag, all fixed at creation.
  * Holding a second function lets the caller choose at build time what the target receives, while
  * the step itself only routes values.
  */
 final class NextStepMapper implements Func1 {
    private final ShiftService service;
    private final Func1 func1;
    private final Subscriber subscriber;
    private final Repository repository;
    private final RealmObject object;
    private final boolean flag;

    private NextStepMapper(ShiftService service, Func1 func1, Subscriber subscriber,
            Repository repository, RealmObject object, boolean flag) {
        this.service = service;
        this.func1 = func1;
        this.subscriber = subscriber;
        this.repository = repository;
        this.object = object;
        this.flag = flag;
    }

    public static Func1 create(ShiftService service, Func1 func1, Subscriber subscriber,
            Repository repository, RealmObject object, boolean flag) {
        return new NextStepMapper(service, func1, subscriber, repository, object, flag);
    }

    /**
     * The parameter named object shadows the RealmObject field, so this.object passes the stored
     * Realm object and the bare parameter, cast to ProgressItem, supplies the emission.
     */
    @Override public Object call(Object object) {
        return ShiftService._lambda$nextStep$6(service, func1, subscriber, repository, this.object,
                flag, (ProgressItem) object);
    }
}
