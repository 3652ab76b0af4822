/*
 * Stand-in for Realm Java 2.x (not served for the JVM): base class of the model classes. An object
 * is managed once the in-memory Realm (RealmStore) holds it, and stops being valid when deleted.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The store holding this object, or null while unmanaged. */
    transient RealmStore store;
    transient boolean deleted;

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isLoaded() {
        return true;
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || !((RealmObject) object).deleted;
    }

    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).store != null;
    }

    public static void deleteFromRealm(RealmModel object) {
        if (!isManaged(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        RealmObject realmObject = (RealmObject) object;
        if (realmObject.deleted) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmObject.store.checkWrite();
        realmObject.store.delete(realmObject.store.table(object.getClass()), java.util.Collections.singletonList(object));
    }
}
