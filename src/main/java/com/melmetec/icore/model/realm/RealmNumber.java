/*
 * Wraps a single long in a Realm object. getNumber and setNumber go through realmGet$number and
 * realmSet$number, so a managed Realm proxy can override them to read and write the stored value.
 */
package com.melmetec.icore.model.realm;

import io.realm.RealmNumberRealmProxyInterface;
import io.realm.RealmObject;

public class RealmNumber extends RealmObject implements RealmNumberRealmProxyInterface {

    private long number;

    public long getNumber() {
        return realmGet$number();
    }

    public void setNumber(long number) {
        realmSet$number(number);
    }

    @Override
    public long realmGet$number() {
        return number;
    }

    @Override
    public void realmSet$number(long number) {
        this.number = number;
    }

}
