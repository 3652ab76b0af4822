/*
 * Stand-in for Realm Java 2.x (not served for the JVM): a to-many link. Unmanaged it is a plain
 * list; once held by a stored object of the in-memory Realm it needs a write transaction to change,
 * and objects added to it are copied into the Realm, as Realm does.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    final List<E> list = new ArrayList<>();
    /** The store of the object holding this list, or null while unmanaged. */
    private final RealmStore store;

    public RealmList() {
        store = null;
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        store = null;
        list.addAll(Arrays.asList(objects));
    }

    RealmList(RealmStore store) {
        this.store = store;
    }

    private E managed(E object) {
        if (store == null) {
            return object;
        }
        store.checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        boolean update = store.table(object.getClass()).primaryKey != null;
        return store.copyIn(object, update, new IdentityHashMap<>());
    }

    @Override
    public E get(int location) {
        return list.get(location);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int location, E object) {
        list.add(location, managed(object));
    }

    @Override
    public E set(int location, E object) {
        return list.set(location, managed(object));
    }

    @Override
    public E remove(int location) {
        if (store != null) {
            store.checkWrite();
        }
        return list.remove(location);
    }

    public E first() {
        if (list.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return list.get(0);
    }

    public E last() {
        if (list.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return list.get(list.size() - 1);
    }

    public boolean isManaged() {
        return store != null;
    }

    public boolean isValid() {
        return true;
    }
}
