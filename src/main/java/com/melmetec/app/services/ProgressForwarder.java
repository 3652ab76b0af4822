/*
 * Action1 that pushes each emission straight onto a fixed subscriber with onNext. The cast means
 * only ProgressItem values are forwarded; any other type throws before onNext is called.
 */
package com.melmetec.app.services;

import com.melmetec.icore.model.shifts.ProgressItem;

import rx.Subscriber;
import rx.functions.Action1;

 final class ProgressForwarder implements Action1 {
    private final Subscriber subscriber;

    private ProgressForwarder(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1 create(Subscriber subscriber) {
        return new ProgressForwarder(subscriber);
    }

    @Override public void call(Object item) {
        subscriber.onNext((ProgressItem) item);
    }
}
