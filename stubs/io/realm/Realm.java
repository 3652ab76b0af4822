/*
 * Stand-in for Realm Java 2.x (not served for the JVM): the typed Realm over the in-memory
 * RealmStore. Instances are shared per thread and configuration until their last close; objects
 * read from it are the stored (managed) ones, copyFromRealm gives detached copies, and every change
 * needs a write transaction, as in Realm.
 */
package io.realm;

import android.content.Context;

import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {
    static String filesDir;
    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Unlike Realm, init sets no default configuration here, so getDefaultInstance throws
        // until setDefaultConfiguration has been called.
        if (filesDir == null) {
            filesDir = context.getFilesDir().getAbsolutePath();
        }
    }

    /** The app declares no default module of its own, so there is none, as Realm answers then. */
    public static Object getDefaultModule() {
        return null;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore store = RealmStore.get(configuration.getPath());
        Realm realm = store.cached.get();
        if (realm != null) {
            if (!realm.configuration.equals(configuration)) {
                throw new IllegalArgumentException("Configurations cannot be different if used to open the same file.");
            }
            realm.references++;
            return realm;
        }
        store.open(configuration);
        realm = new Realm(configuration, store);
        store.cached.set(realm);
        return realm;
    }

    @Override
    void released() {
        store.cached.remove();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, store.table(clazz), false);
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            } else {
                RealmLog.warn("Could not cancel transaction, not currently in a transaction.");
            }
            throw e;
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        return clazz.cast(store.createRow(store.table(clazz), null, false));
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        return clazz.cast(store.createRow(store.table(clazz), primaryKeyValue, true));
    }

    private <E extends RealmModel> E copy(E object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (update && store.table(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.copyIn(object, update, new IdentityHashMap<>());
    }

    private <E extends RealmModel> List<E> copy(Iterable<E> objects, boolean update) {
        checkInTransaction();
        List<E> managed = new ArrayList<>();
        if (objects != null) {
            for (E object : objects) {
                managed.add(copy(object, update));
            }
        }
        return managed;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copy(objects, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copy(objects, true);
    }

    public void insert(RealmModel object) {
        copy(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        for (RealmModel object : objects) {
            copy(object, false);
        }
    }

    /** Objects with no primary key are simply added, as Realm's insertOrUpdate does. */
    public void insertOrUpdate(RealmModel object) {
        copy(object, store.table(object.getClass()).primaryKey != null);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        checkValidObject(realmObject);
        return store.detach(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        List<E> copies = new ArrayList<>();
        if (realmObjects != null) {
            Map<Object, Object> done = new IdentityHashMap<>();
            for (E object : realmObjects) {
                checkValidObject(object);
                copies.add(store.detach(object, done));
            }
        }
        return copies;
    }

    private void checkValidObject(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        RealmStore.Table table = store.table(clazz);
        store.delete(table, table.rows);
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (store) {
            for (RealmStore.Table table : store.tables.values()) {
                store.delete(table, table.rows);
            }
        }
    }
}
