/*
 * Func1 that forwards a FiscalData emission to ShiftService.CloseAction._lambda$null$18. It
 * supplies the fixed close action, subscriber, progress, repository, client, a long, a string and
 * a second long. The emission is cast and appended last.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.FiscalData;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;

import rx.Subscriber;
import rx.functions.Func1;

 final class FiscalDataSendStep implements Func1 {
    private final ShiftService.CloseAction action;
    private final Subscriber subscriber;
    private final ShiftCloseProgress progress;
    private final Repository repository;
    private final ApiClient client;
    private final long time;
    private final String value;
    private final long time0;

    /**
     * The two longs sit on either side of the string. Both are plain longs, so passing them in the
     * wrong order would compile silently. Keep time before value and time0 after it in the
     * constructor, in create and in call.
     */
    private FiscalDataSendStep(ShiftService.CloseAction action, Subscriber subscriber,
            ShiftCloseProgress progress, Repository repository, ApiClient client, long time,
            String value, long time0) {
        this.action = action;
        this.subscriber = subscriber;
        this.progress = progress;
        this.repository = repository;
        this.client = client;
        this.time = time;
        this.value = value;
        this.time0 = time0;
    }

    public static Func1 create(ShiftService.CloseAction action, Subscriber subscriber,
            ShiftCloseProgress progress, Repository repository, ApiClient client, long time,
            String value, long time0) {
        return new FiscalDataSendStep(action, subscriber, progress, repository, client, time,
                value, time0);
    }

    @Override public Object call(Object object) {
        return ShiftService.CloseAction._lambda$null$18(action, subscriber, progress, repository,
                client, time, value, time0, (FiscalData) object);
    }
}
