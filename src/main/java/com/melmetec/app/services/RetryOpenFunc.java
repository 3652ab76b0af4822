/*
 * Holds the arguments for retrying a step of opening a shift and forwards them, with the Boolean
 * an Rx operator supplies, to OpenAction.retryOpen. Unlike ContinueOpenFunc, it takes mode before
 * profileId in its constructor, its factory and its forwarding call. Its fields are fixed at
 * creation.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.app.services.ShiftService.OpenAction;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ShiftOpenProgress;

import rx.Subscriber;
import rx.functions.Func1;

/**
 * Retries a step of opening a shift once the previous step has answered.
 */
final class RetryOpenFunc implements Func1 {
    private final OpenAction action;
    private final Subscriber subscriber;
    private final ShiftOpenProgress progress;
    private final Repository repository;
    private final ApiClient client;
    private final int mode;
    private final long profileId;
    private final boolean forced;

    private RetryOpenFunc(OpenAction action, Subscriber subscriber, ShiftOpenProgress progress, Repository repository,
                          ApiClient client, int mode, long profileId, boolean forced) {
        this.action = action;
        this.subscriber = subscriber;
        this.progress = progress;
        this.repository = repository;
        this.client = client;
        this.mode = mode;
        this.profileId = profileId;
        this.forced = forced;
    }

    public static Func1 create(OpenAction action, Subscriber subscriber, ShiftOpenProgress progress, Repository repository,
                               ApiClient client, int mode, long profileId, boolean forced) {
        // Because mode comes before profileId here, callers moving code over from ContinueOpenFunc
        // must reorder those two arguments.
        return new RetryOpenFunc(action, subscriber, progress, repository, client, mode, profileId, forced);
    }

    @Override
    public Object call(Object o) {
        // A value that is not a Boolean fails the cast with ClassCastException; retryOpen's result
        // is returned unchanged.
        return OpenAction.retryOpen(action, subscriber, progress, repository, client, mode, profileId, forced, (Boolean) o);
    }
}
