/*
 * Holds the arguments for the continuing step of opening a shift and forwards them, with the
 * Boolean an Rx operator supplies, to OpenAction.continueOpen. It carries an int mode that
 * CompleteOpenFunc lacks, passed through between profileId and forced. The fields are fixed at
 * creation, so each call on one instance reuses the same values.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.app.services.ShiftService.OpenAction;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ShiftOpenProgress;

import rx.Subscriber;
import rx.functions.Func1;

/**
 * Continues opening a shift once the previous step has answered.
 */
final class ContinueOpenFunc implements Func1 {
    private final OpenAction action;
    private final Subscriber subscriber;
    private final ShiftOpenProgress progress;
    private final Repository repository;
    private final ApiClient client;
    private final long profileId;
    private final int mode;
    private final boolean forced;

    private ContinueOpenFunc(OpenAction action, Subscriber subscriber, ShiftOpenProgress progress, Repository repository,
                             ApiClient client, long profileId, int mode, boolean forced) {
        this.action = action;
        this.subscriber = subscriber;
        this.progress = progress;
        this.repository = repository;
        this.client = client;
        this.profileId = profileId;
        this.mode = mode;
        this.forced = forced;
    }

    public static Func1 create(OpenAction action, Subscriber subscriber, ShiftOpenProgress progress, Repository repository,
                               ApiClient client, long profileId, int mode, boolean forced) {
        // The order here, with mode after profileId, must match the constructor and continueOpen
        // so the int and boolean values land in the right places.
        return new ContinueOpenFunc(action, subscriber, progress, repository, client, profileId, mode, forced);
    }

    @Override
    public Object call(Object o) {
        // A value that is not a Boolean fails the cast with ClassCastException before continueOpen
        // is reached; the returned object is passed back unchanged.
        return OpenAction.continueOpen(action, subscriber, progress, repository, client, profileId, mode, forced, (Boolean) o);
    }
}
