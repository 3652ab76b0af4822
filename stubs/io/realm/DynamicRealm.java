/*
 * Stand-in for Realm Java 2.x (not served for the JVM): the untyped view of the in-memory Realm that
 * a RealmMigration gets. Classes and fields are named by strings; the schema and the objects it
 * reaches are the stored ones.
 */
package io.realm;

public class DynamicRealm extends BaseRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
        schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return schema;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        checkIfValid();
        return new RealmQuery<>(this, store.table(className), true);
    }

    public DynamicRealmObject createObject(String className) {
        checkInTransaction();
        RealmStore.Table table = store.table(className);
        return new DynamicRealmObject(store, table, store.createRow(table, null, false));
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        checkInTransaction();
        RealmStore.Table table = store.table(className);
        return new DynamicRealmObject(store, table, store.createRow(table, primaryKeyValue, true));
    }

    public void delete(String className) {
        checkInTransaction();
        RealmStore.Table table = store.table(className);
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
