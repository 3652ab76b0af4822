/*
 * Wraps one String in a Realm object, using the same pattern as RealmNumber, where accessors pass
 * through the proxy methods.
 */
package com.melmetec.icore.model.realm;

import android.support.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;

public class RealmString extends RealmObject implements RealmStringRealmProxyInterface {

    private String string;

    public String getString() {
        return realmGet$string();
    }

    public void setString(String string) {
        realmSet$string(string);
    }

    /**
     * Builds an unmanaged instance, which is not in any Realm until it is copied in. NonNull is
     * only an annotation, so a null argument still passes at runtime and becomes the value.
     */
    public static RealmString fromString(@NonNull String string) {
        RealmString realmString = new RealmString();
        realmString.setString(string);

        return realmString;
    }

    @Override
    public String realmGet$string() {
        return string;
    }

    @Override
    public void realmSet$string(String string) {
        this.string = string;
    }

}
