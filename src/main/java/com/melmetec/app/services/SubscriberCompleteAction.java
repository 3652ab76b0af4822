/*
 * Wraps a Subscriber in an Action0 so that a completion callback ends that subscriber's stream by
 * calling its onCompleted.
 */
package com.melmetec.app.services;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Signals completion to the given subscriber.
 */
final class SubscriberCompleteAction implements Action0 {
    private final Subscriber subscriber;

    private SubscriberCompleteAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action0 create(Subscriber subscriber) {
        // Each call builds a new wrapper; nothing is cached.
        return new SubscriberCompleteAction(subscriber);
    }

    @Override
    public void call() {
        subscriber.onCompleted();
    }

}
