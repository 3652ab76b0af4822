/*
 * Stand-in for Realm Java 2.x (not served for the JVM): the classes of the in-memory Realm, by
 * name, as a migration changes them. A class's table exists once objects of it were stored or
 * queried, or once a migration creates it.
 */
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** The class's schema, or null when the Realm has no such class. */
    public RealmObjectSchema get(String className) {
        synchronized (store) {
            RealmStore.Table table = store.tables.get(className);
            return table == null ? null : new RealmObjectSchema(store, table);
        }
    }

    public Set<RealmObjectSchema> getAll() {
        synchronized (store) {
            Set<RealmObjectSchema> all = new LinkedHashSet<>();
            for (RealmStore.Table table : store.tables.values()) {
                all.add(new RealmObjectSchema(store, table));
            }
            return all;
        }
    }

    public boolean contains(String className) {
        synchronized (store) {
            return store.tables.containsKey(className);
        }
    }

    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        store.checkWrite();
        synchronized (store) {
            if (store.tables.containsKey(className)) {
                throw new IllegalArgumentException("Class already exists: " + className);
            }
            RealmStore.Table table = store.new Table(className, null);
            store.tables.put(className, table);
            return new RealmObjectSchema(store, table);
        }
    }

    public void remove(String className) {
        store.checkWrite();
        synchronized (store) {
            RealmStore.Table table = store.table(className);
            store.delete(table, table.rows);
            store.tables.remove(className);
        }
    }
}
