/*
 * Func1 that passes a FiscalData emission to ShiftService.CloseAction._lambda$null$17 with a close
 * action, subscriber, progress, repository, a long and a flag fixed at creation. Compared with
 * FiscalDataSendStep, it carries no client or string. It also takes the flag in place of the
 * second long, so the two steps are not interchangeable.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;

import rx.Subscriber;
import rx.functions.Func1;

 final class FiscalDataStep implements Func1 {
    private final ShiftService.CloseAction action;
    private final Subscriber subscriber;
    private final ShiftCloseProgress progress;
    private final Repository repository;
    private final long time;
    private final boolean flag;

    private FiscalDataStep(ShiftService.CloseAction action, Subscriber subscriber,
            ShiftCloseProgress progress, Repository repository, long time, boolean flag) {
        this.action = action;
        this.subscriber = subscriber;
        this.progress = progress;
        this.repository = repository;
        this.time = time;
        this.flag = flag;
    }

    public static Func1 create(ShiftService.CloseAction action, Subscriber subscriber,
            ShiftCloseProgress progress, Repository repository, long time, boolean flag) {
        return new FiscalDataStep(action, subscriber, progress, repository, time, flag);
    }

    /**
     * The emission must be FiscalData. Any other type throws ClassCastException here, before the
     * target method is entered.
     */
    @Override public Object call(Object object) {
        return ShiftService.CloseAction._lambda$null$17(action, subscriber, progress, repository,
                time, flag, (FiscalData) object);
    }
}
