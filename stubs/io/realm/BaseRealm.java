/*
 * Stand-in for Realm Java 2.x (not served for the JVM): what Realm and DynamicRealm share, over the
 * in-memory RealmStore: the thread the instance belongs to, reference-counted close, and write
 * transactions (one writer at a time per store; cancel and close undo the open transaction).
 */
package io.realm;

import io.realm.log.RealmLog;

import java.io.Closeable;

abstract class BaseRealm implements Closeable {
    final RealmConfiguration configuration;
    final RealmStore store;
    final Thread thread = Thread.currentThread();
    int references = 1;
    boolean closed;

    BaseRealm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkInTransaction() {
        checkIfValid();
        if (store.writer != this) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public boolean isInTransaction() {
        checkIfValid();
        return store.writer == this;
    }

    public void beginTransaction() {
        checkIfValid();
        if (store.writer == this) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        // Writers wait on a lock that holds only within this process, while Realm's own write lock
        // also covers other processes that open the same file.
        store.writeLock.lock();
        store.begin(this);
    }

    public void commitTransaction() {
        checkIfValid();
        if (store.writer != this) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        endTransaction(false);
    }

    public void cancelTransaction() {
        checkIfValid();
        if (store.writer != this) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        endTransaction(true);
    }

    private void endTransaction(boolean rollback) {
        try {
            store.end(rollback);
        } finally {
            store.writeLock.unlock();
        }
    }

    /** Releases one reference; the last one closes the instance and cancels an open transaction. */
    @Override
    public void close() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed) {
            RealmLog.warn("%s has been closed already.", getPath());
            return;
        }
        if (--references == 0) {
            if (store.writer == this) {
                endTransaction(true);
            }
            closed = true;
            released();
        }
    }

    void released() {
    }

    public boolean isClosed() {
        return closed;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public long getVersion() {
        return store.version;
    }

    public boolean isEmpty() {
        checkIfValid();
        synchronized (store) {
            for (RealmStore.Table table : store.tables.values()) {
                if (!table.rows.isEmpty()) {
                    return false;
                }
            }
            return true;
        }
    }
}
