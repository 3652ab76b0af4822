/*
 * Realm accessor pairs for an operation type with an int id, slug, title and langData text, and a
 * to-many list of subtypes.
 */
package io.realm;

import com.melmetec.icore.model.dictionaries.OperationSubType;

public interface OperationTypeRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);

    String realmGet$slug();
    void realmSet$slug(String slug);

    String realmGet$title();
    void realmSet$title(String title);

    String realmGet$langData();
    void realmSet$langData(String langData);

    /**
     * Returns a RealmList of OperationSubType objects linked to this type.
     */
    RealmList<OperationSubType> realmGet$subtypes();
    void realmSet$subtypes(RealmList<OperationSubType> subtypes);
}
