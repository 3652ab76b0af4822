/*
 * Realm entity keyed by id that records a catalog's updateTime; both fields are boxed, so each
 * reads null until set.
 */
package com.melmetec.icore.model.catalog;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Catalog extends RealmObject {
    @PrimaryKey
    private Long id;
    private Integer updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Integer updateTime) {
        this.updateTime = updateTime;
    }
}
