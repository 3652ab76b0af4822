/*
 * Realm accessor pairs for field parameters: a type string, an Integer id and a RealmList of
 * FieldItem entries.
 */
package io.realm;

import com.melmetec.icore.model.services.fields.FieldItem;

public interface FieldParamsRealmProxyInterface {
    public String realmGet$type();
    public Integer realmGet$id();
    public RealmList<FieldItem> realmGet$items();
    public void realmSet$type(String value);
    public void realmSet$id(Integer value);
    public void realmSet$items(RealmList<FieldItem> value);
}
