/*
 * Func1 that forwards a Boolean emission to ShiftService.CloseAction._lambda$null$13 along with a
 * fixed close action, subscriber, shift-close progress, repository and flag. The same subscriber
 * and progress references are passed on every call. A change one call makes to those objects is
 * therefore seen by the next call through this instance.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;

import rx.Subscriber;
import rx.functions.Func1;

 final class CloseFiscalStep implements Func1 {
    private final ShiftService.CloseAction action;
    private final Subscriber subscriber;
    private final ShiftCloseProgress progress;
    private final Repository repository;
    private final boolean flag;

    private CloseFiscalStep(ShiftService.CloseAction action, Subscriber subscriber,
            ShiftCloseProgress progress, Repository repository, boolean flag) {
        this.action = action;
        this.subscriber = subscriber;
        this.progress = progress;
        this.repository = repository;
        this.flag = flag;
    }

    public static Func1 create(ShiftService.CloseAction action, Subscriber subscriber,
            ShiftCloseProgress progress, Repository repository, boolean flag) {
        return new CloseFiscalStep(action, subscriber, progress, repository, flag);
    }

    /**
     * The emission goes last, after the five fixed values, matching the target's parameter order.
     */
    @Override public Object call(Object object) {
        return ShiftService.CloseAction._lambda$null$13(action, subscriber, progress, repository,
                flag, (Boolean) object);
    }
}
