/*
 * Func1 that hands a Boolean emission to ShiftService.CloseAction._lambda$null$6 together with
 * eight values fixed at creation: close action, subscriber, progress, repository, client, an int,
 * a long and a flag. It holds no logic of its own. The returned object is exactly what the target
 * returns.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;

import rx.Subscriber;
import rx.functions.Func1;

 final class CloseProgressStep implements Func1 {
    private final ShiftService.CloseAction action;
    private final Subscriber subscriber;
    private final ShiftCloseProgress progress;
    private final Repository repository;
    private final ApiClient client;
    private final int value;
    private final long time;
    private final boolean flag;

    private CloseProgressStep(ShiftService.CloseAction action, Subscriber subscriber,
            ShiftCloseProgress progress, Repository repository, ApiClient client, int value,
            long time, boolean flag) {
        this.action = action;
        this.subscriber = subscriber;
        this.progress = progress;
        this.repository = repository;
        this.client = client;
        this.value = value;
        this.time = time;
        this.flag = flag;
    }

    public static Func1 create(ShiftService.CloseAction action, Subscriber subscriber,
            ShiftCloseProgress progress, Repository repository, ApiClient client, int value,
            long time, boolean flag) {
        return new CloseProgressStep(action, subscriber, progress, repository, client, value, time,
                flag);
    }

    /**
     * Argument order must match the target's parameter list: the int precedes the long, the flag
     * follows them, and the Boolean emission comes last. Swapping the int and long here would
     * still compile only if the target's types allowed it, so keep all three signatures aligned.
     */
    @Override public Object call(Object object) {
        return ShiftService.CloseAction._lambda$null$6(action, subscriber, progress, repository,
                client, value, time, flag, (Boolean) object);
    }
}
