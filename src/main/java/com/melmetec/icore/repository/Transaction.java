/*
 * Wraps a Realm that is already in a write transaction and offers typed helpers to read, write and
 * delete objects in it. Reads copy results out of Realm, so callers get detached objects. Writes
 * insert or replace by primary key. One UTC timestamp, taken when the wrapper is made, picks a
 * per-day NumberCounter record keyed yyyyMMdd. Order, refund and operation numbers come from that
 * record, and setCounters replaces a day's record with values from Counters.
 */
package com.melmetec.icore.repository;

import android.support.annotation.NonNull;

import com.melmetec.icore.model.orders.NumberCounter;
import com.melmetec.icore.model.synchronization.Counters;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.functions.Func1;

public class Transaction {
    private static final String PATTERN = "yyyyMMdd";

    private final Realm realm;
    private final DateTime now;

    @NonNull
    static Transaction create(Realm realm) {
        if (!realm.isInTransaction()) {
            throw new IllegalStateException("Realm is not in transaction");
        }
        return new Transaction(realm);
    }

    private Transaction(Realm realm) {
        this.realm = realm;
        // Taken once, so every number issued through one Transaction uses the same day key, even
        // if the work crosses midnight.
        this.now = DateTime.now(DateTimeZone.UTC);
    }

    public DateTime now() { return this.now; }

    private <T extends RealmObject> T detach(T object) {
        // The copy is unmanaged. Edits to it reach the database only when it is passed to write.
        return object == null ? null : realm.copyFromRealm(object);
    }

    public <T extends RealmObject> T read(Class<T> type, Func1<RealmQuery<T>, RealmQuery<T>> fn) {
        // Only the first match is used. With no match findFirst yields null, and null is returned.
        T object = fn.call(realm.where(type)).findFirst();
        return detach(object);
    }

    public <T extends RealmObject> T read(Class<T> type) {
        return read(type, q -> q);
    }

    public <T extends RealmObject> T read(Class<T> type, String id) {
        // These id overloads rely on the type having a field named id of the matching type.
        return read(type, q -> q.equalTo("id", id));
    }

    public <T extends RealmObject> T read(Class<T> type, Integer id) {
        return read(type, q -> q.equalTo("id", id));
    }

    public <T extends RealmObject> T read(Class<T> type, Long id) {
        return read(type, q -> q.equalTo("id", id));
    }

    public <T extends RealmObject> T read(Class<T> type, String field, String value) {
        return read(type, q -> q.equalTo(field, value));
    }

    public <T extends RealmObject> T read(Class<T> type, String field, Long value) {
        return read(type, q -> q.equalTo(field, value));
    }

    public <T extends RealmObject> T read(Class<T> type, String field, Integer value) {
        return read(type, q -> q.equalTo(field, value));
    }

    public <T extends RealmObject> List<T> readAll(Class<T> type) {
        // Copies every result at once, so the whole set is loaded into memory.
        return realm.copyFromRealm(realm.where(type).findAll());
    }

    public <T extends RealmObject> List<T> readAll(Class<T> type, Func1<RealmQuery<T>, RealmQuery<T>> fn) {
        return realm.copyFromRealm(fn.call(realm.where(type)).findAll());
    }

    public <T extends RealmObject> List<T> readAllSorted(Class<T> type, Func1<RealmQuery<T>, RealmQuery<T>> fn,
                                                         @NonNull String fieldName, @NonNull Sort sort) {
        return realm.copyFromRealm(fn.call(realm.where(type)).findAllSorted(fieldName, sort));
    }

    public <T extends RealmObject> List<T> readAll(Class<T> type, String field, boolean value) {
        return readAll(type, q -> q.equalTo(field, value));
    }

    public <T extends RealmObject> void write(T value) {
        // Inserts or replaces the row with the same primary key. Realm throws for a type without
        // one.
        realm.copyToRealmOrUpdate(value);
    }

    public <T extends RealmObject> void write(Iterable<T> values) {
        realm.copyToRealmOrUpdate(values);
    }

    private <T extends RealmObject> void delete(Class<T> type, Func1<RealmQuery<T>, RealmQuery<T>> fn) {
        // Removes only the first match and leaves the others. No match does nothing.
        T object = fn.call(realm.where(type)).findFirst();
        if (object != null) {
            object.deleteFromRealm();
        }
    }

    public void delete(Class<? extends RealmObject> type, String field, String value) {
        delete(type, q -> q.equalTo(field, value));
    }

    void delete(Class<? extends RealmObject> type, String field, Long value) {
        delete(type, q -> q.equalTo(field, value));
    }

    private <T extends RealmObject> void deleteAll(Class<T> type, Func1<RealmQuery<T>, RealmQuery<T>> fn) {
        RealmResults<T> objects = fn.call(realm.where(type)).findAll();
        // An empty result deletes nothing.
        objects.deleteAllFromRealm();
    }

    public void deleteAll(Class<? extends RealmObject> type) {
        deleteAll(type, q -> q);
    }

    void deleteAll(Class<? extends RealmObject> type, String field, Long value) {
        deleteAll(type, q -> q.equalTo(field, value));
    }

    @NonNull
    public NumberCounter getNumberCounter() {
        // The key is the transaction's UTC day, so all calls in one Transaction share a record.
        NumberCounter counter = read(NumberCounter.class, now.toString(PATTERN));
        if (counter == null) {
            // A missing day record yields a new counter that is not yet saved. It is stored only
            // once something writes it.
            counter = new NumberCounter();
            counter.setId(now.toString(PATTERN));
        }
        return counter;
    }

    public int getNextOrderNumber() {
        NumberCounter counter = getNumberCounter();
        // Read, increment, write in one transaction. Since read returns a detached copy, skipping
        // the write would lose the increment, and the next call would hand out the same number
        // again.
        int number = counter.incOrderNumber();
        write(counter);
        return number;
    }

    public int getNextRefundNumber() {
        NumberCounter counter = getNumberCounter();
        // Same read, increment and write cycle as orders, on the refund count of the same day
        // record.
        int number = counter.incRefundNumber();
        write(counter);
        return number;
    }

    public int getNextOperationNumber() {
        NumberCounter counter = getNumberCounter();
        // Same cycle again, on the operation count.
        int number = counter.incOperationNumber();
        write(counter);
        return number;
    }

    public void setCounters(Counters counters) {
        // A null argument changes nothing.
        if (counters != null) {
            // The day key is taken in UTC, as in getNumberCounter, so keys match near midnight.
            final DateTime date = new DateTime(counters.getDate(), DateTimeZone.UTC);
            // A new object rather than one read from storage, so write replaces any stored record
            // for that day in full with these three values.
            final NumberCounter numberCounter = new NumberCounter();
            numberCounter.setId(date.toString(PATTERN));
            numberCounter.setOperationNumber(counters.getOperationsCounter());
            numberCounter.setOrderNumber(counters.getOrdersCounter());
            numberCounter.setRefundNumber(counters.getRefundsCounter());
            write(numberCounter);
        }
    }
}
