/*
 * Binds a Repository and stores each item given to this Action1 through Repository.write, which
 * takes a RealmObject.
 */
package com.melmetec.app.services;

import com.melmetec.app.Repository;
import com.melmetec.icore.model.shifts.Shift;

import io.realm.RealmObject;

import rx.functions.Action1;

final class ShiftService$OpenAction$$Lambda$19 implements Action1 {
    private final Repository arg$1;

    private ShiftService$OpenAction$$Lambda$19(Repository repository) {
        this.arg$1 = repository;
    }

    public static Action1 lambdaFactory$(Repository repository) {
        return new ShiftService$OpenAction$$Lambda$19(repository);
    }

    public void call(Object obj) {
        // The two casts require the item to be a Shift that is also a RealmObject. Anything else
        // throws ClassCastException, and nothing is written.
        this.arg$1.write((RealmObject) ((Shift) obj));
    }
}
