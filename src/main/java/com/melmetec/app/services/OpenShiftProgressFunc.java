/*
 * Carries the fixed parameters of one attempt to open a shift, such as its ids, the forced and
 * silent flags, the mode, a token and a timestamp, along with the subscriber, repository and
 * client. Each ShiftOpenProgress that an Rx stream emits is handed, together with these values, to
 * OpenAction.openShiftProgress. Unlike the step functions, it takes no progress up front, because
 * the progress arrives as the call argument.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.app.services.ShiftService.OpenAction;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ShiftOpenProgress;

import rx.Subscriber;
import rx.functions.Func1;

/**
 * Handles the progress reported while a shift is being opened.
 */
final class OpenShiftProgressFunc implements Func1 {
    private final OpenAction action;
    private final Subscriber subscriber;
    private final Repository repository;
    private final ApiClient client;
    private final long shiftId;
    private final long profileId;
    private final boolean forced;
    private final int mode;
    private final boolean silent;
    private final String token;
    private final long timestamp;

    private OpenShiftProgressFunc(
            OpenAction action,
            Subscriber subscriber, Repository repository, ApiClient client,
            long shiftId, long profileId,
            boolean forced, int mode, boolean silent, String token, long timestamp
    ) {
        this.action = action;
        this.subscriber = subscriber;
        this.repository = repository;
        this.client = client;
        this.shiftId = shiftId;
        this.profileId = profileId;
        this.forced = forced;
        this.mode = mode;
        this.silent = silent;
        this.token = token;
        this.timestamp = timestamp;
    }

    public static Func1 create(
            OpenAction action,
            Subscriber subscriber, Repository repository, ApiClient client,
            long shiftId, long profileId,
            boolean forced, int mode, boolean silent, String token, long timestamp
    ) {
        // The arguments reach the constructor in the same order they were received, and call keeps
        // that order too, so a new parameter must go in the same position in all three lists.
        return new OpenShiftProgressFunc(action, subscriber, repository, client, shiftId, profileId, forced, mode, silent, token,
                timestamp);
    }

    @Override
    public Object call(Object o) {
        // The emitted value is cast to ShiftOpenProgress and passed last; any other type throws
        // ClassCastException before openShiftProgress runs.
        return OpenAction.openShiftProgress(
                action,
                subscriber,
                repository, client,
                shiftId, profileId,
                forced, mode, silent, token, timestamp,
                (ShiftOpenProgress) o
        );
    }
}
