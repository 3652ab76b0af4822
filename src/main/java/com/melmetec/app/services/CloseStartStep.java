/*
 * Func1 that starts from a ShiftCloseProgress emission and passes it to
 * ShiftService.CloseAction._lambda$call$19 with fourteen values fixed at creation. Those values
 * are the close action, subscriber, repository, two strings, two flags, client, four longs, an int
 * and the app settings. Instances hold no mutable state of their own. Each call reuses the same
 * references, so the subscriber and settings objects are shared with whoever built the step.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.model.shifts.ShiftCloseProgress;

import rx.Subscriber;
import rx.functions.Func1;

 final class CloseStartStep implements Func1 {
    private final ShiftService.CloseAction action;
    private final Subscriber subscriber;
    private final Repository repository;
    private final String value;
    private final boolean flag0;
    private final boolean flag1;
    private final ApiClient client;
    private final long time0;
    private final long time1;
    private final int value0;
    private final RetailAppSettings settings;
    private final long time2;
    private final String value1;
    private final long time3;

    private CloseStartStep(ShiftService.CloseAction action, Subscriber subscriber, Repository repository,
            String value, boolean flag0, boolean flag1, ApiClient client, long time0, long time1,
            int value0, RetailAppSettings settings, long time2, String value1, long time3) {
        this.action = action;
        this.subscriber = subscriber;
        this.repository = repository;
        this.value = value;
        this.flag0 = flag0;
        this.flag1 = flag1;
        this.client = client;
        this.time0 = time0;
        this.time1 = time1;
        this.value0 = value0;
        this.settings = settings;
        this.time2 = time2;
        this.value1 = value1;
        this.time3 = time3;
    }

    /**
     * The constructor, this factory and call list the fourteen values in one identical order. The
     * four long values and two strings are easy to transpose, so reordering any one of them means
     * changing all three together.
     */
    public static Func1 create(ShiftService.CloseAction action, Subscriber subscriber, Repository repository,
            String value, boolean flag0, boolean flag1, ApiClient client, long time0, long time1,
            int value0, RetailAppSettings settings, long time2, String value1, long time3) {
        return new CloseStartStep(action, subscriber, repository, value, flag0, flag1, client,
                time0, time1, value0, settings, time2, value1, time3);
    }

    /**
     * A non-ShiftCloseProgress emission fails the cast with ClassCastException before the target
     * is reached.
     */
    @Override public Object call(Object object) {
        return ShiftService.CloseAction._lambda$call$19(action, subscriber, repository, value, flag0,
                flag1, client, time0, time1, value0, settings, time2, value1, time3,
                (ShiftCloseProgress) object);
    }
}
