/*
 * Realm-persisted record of the steps taken while opening a shift, with the shift id as primary
 * key so there is one record per shift. It behaves like the close-side log: addItem appends to the
 * item list, and getProgressItem searches that list from the start.
 */
package com.melmetec.icore.model.shifts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShiftOpenProgress extends RealmObject implements Progress {

    /*
     связь прогресса и смены
     */

    @PrimaryKey
    private long shiftId;

    private RealmList<ProgressItem> progress;


    /**
     * Returns an unsaved object with only the shift id set, and the item list stays null until
     * getProgress first runs.
     */
    public static @NonNull ShiftOpenProgress create(long shiftId) {
        ShiftOpenProgress shiftOpenProgress = new ShiftOpenProgress();
        shiftOpenProgress.shiftId = shiftId;

        return shiftOpenProgress;
    }

    @Override
    public RealmList<ProgressItem> getProgress() {
        if (progress == null) {
            progress = new RealmList<>();
        }
        return progress;
    }

    @Override
    public void addItem(ProgressItem progressItem) {
        getProgress().add(progressItem);
    }

    @Override
    public @Nullable ProgressItem getProgressItem(@NonNull String eventSlug) {
        // A linear scan in insertion order that returns the first slug match or null. Items with a
        // null event slug never match, and a null argument throws.
        for (ProgressItem progressItem : getProgress()) {
            if (eventSlug.equals( progressItem.getEventSlug())) {
                return progressItem;
            }
        }
        return null;
    }

    @Override
    public Long getShiftId() {
        return shiftId;
    }
}
