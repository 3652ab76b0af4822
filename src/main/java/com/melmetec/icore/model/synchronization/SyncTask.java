/*
 * A Realm object holding a task id, also read from JSON as task_id, and a local done flag.
 */
package com.melmetec.icore.model.synchronization;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SyncTask extends RealmObject {

    public long getId() {
        return this.id;
    }

    public void setDone() {
        this.done = true;
    }

    public boolean isDone() {
        return this.done;
    }

    @PrimaryKey
    @Expose
    @SerializedName("task_id")
    private long id;

    private boolean done;
}
