/*
 * Holds the arguments for the finishing step of opening a shift and forwards them, along with the
 * Boolean an Rx operator passes in, to OpenAction.finishOpen. Its fields match CompleteOpenFunc's
 * and are fixed at creation, so every call on one instance supplies the same arguments.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.app.services.ShiftService.OpenAction;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ShiftOpenProgress;

import rx.Subscriber;
import rx.functions.Func1;

/**
 * Finishes a step of opening a shift once the previous step has answered.
 */
final class FinishOpenFunc implements Func1 {
    private final OpenAction action;
    private final Subscriber subscriber;
    private final ShiftOpenProgress progress;
    private final Repository repository;
    private final ApiClient client;
    private final long profileId;
    private final boolean forced;

    private FinishOpenFunc(OpenAction action, Subscriber subscriber, ShiftOpenProgress progress, Repository repository,
                           ApiClient client, long profileId, boolean forced) {
        this.action = action;
        this.subscriber = subscriber;
        this.progress = progress;
        this.repository = repository;
        this.client = client;
        this.profileId = profileId;
        this.forced = forced;
    }

    public static Func1 create(OpenAction action, Subscriber subscriber, ShiftOpenProgress progress, Repository repository,
                               ApiClient client, long profileId, boolean forced) {
        // Instances come only from this factory because the constructor is private.
        return new FinishOpenFunc(action, subscriber, progress, repository, client, profileId, forced);
    }

    @Override
    public Object call(Object o) {
        // The argument must be a Boolean, or the cast throws ClassCastException before finishOpen
        // runs; finishOpen's result is returned as this function's result.
        return OpenAction.finishOpen(action, subscriber, progress, repository, client, profileId, forced, (Boolean) o);
    }
}
