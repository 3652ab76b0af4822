/*
 * Wraps a Subscriber in an Action1 so that an error callback passes the throwable it receives on
 * to that subscriber's onError.
 */
package com.melmetec.app.services;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Passes an error on to the given subscriber.
 */
final class SubscriberErrorAction implements Action1 {
    private final Subscriber subscriber;

    private SubscriberErrorAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1 create(Subscriber subscriber) {
        return new SubscriberErrorAction(subscriber);
    }

    @Override
    public void call(Object o) {
        // A value that is not a Throwable fails the cast before onError is called.
        subscriber.onError((Throwable) o);
    }

}
