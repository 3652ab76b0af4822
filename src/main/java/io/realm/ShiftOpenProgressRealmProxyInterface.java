/*
 * Same shape as the close-progress interface: a primitive long shift id plus a RealmList of
 * ProgressItem values.
 */
package io.realm;

import com.melmetec.icore.model.shifts.ProgressItem;

public interface ShiftOpenProgressRealmProxyInterface {
    public long realmGet$shiftId();
    public void realmSet$shiftId(long value);
    public RealmList<ProgressItem> realmGet$progress();
    public void realmSet$progress(RealmList<ProgressItem> value);
}
