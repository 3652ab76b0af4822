/*
 * Stand-in for Realm Java 2.x (not served for the JVM): the rows a query of the in-memory Realm
 * found, in order. The elements are the stored (managed) objects, or DynamicRealmObjects for a
 * DynamicRealm query.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the fixed list of rows that matched when the query ran, unlike Realm's auto-updating
 * results. Rows stored later never appear. Rows deleted later stay in the list, so size() still
 * counts them and get() still returns them.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final BaseRealm realm;
    private final RealmStore.Table table;
    private final boolean dynamic;
    private final List<Object> rows;

    RealmResults(BaseRealm realm, RealmStore.Table table, boolean dynamic, List<Object> rows) {
        this.realm = realm;
        this.table = table;
        this.dynamic = dynamic;
        this.rows = rows;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int location) {
        realm.checkIfValid();
        Object row = rows.get(location);
        return dynamic ? (E) new DynamicRealmObject(realm.store, table, row) : (E) row;
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public E last() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(rows.size() - 1);
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isManaged() {
        return true;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, table, dynamic, rows);
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String field, Sort sortOrder) {
        return sort(new String[]{field}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String field1, Sort sortOrder1, String field2, Sort sortOrder2) {
        return sort(new String[]{field1, field2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmResults<E> sort(String[] fields, Sort[] sortOrders) {
        realm.checkIfValid();
        List<Object> sorted = new ArrayList<>(rows);
        synchronized (realm.store) {
            sorted.sort(RealmStore.comparator(table, fields, sortOrders));
        }
        return new RealmResults<>(realm, table, dynamic, sorted);
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<Object> valid = new ArrayList<>();
        for (Object row : rows) {
            if (RealmObject.isValid(row instanceof RealmModel ? (RealmModel) row : null)) {
                valid.add(row);
            }
        }
        realm.store.delete(table, valid);
        return !valid.isEmpty();
    }

    public boolean deleteFirstFromRealm() {
        realm.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        realm.store.delete(table, rows.subList(0, 1));
        return true;
    }

    public boolean deleteLastFromRealm() {
        realm.checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        realm.store.delete(table, rows.subList(rows.size() - 1, rows.size()));
        return true;
    }

    /** The numeric values of a field over the results; nulls are skipped, as Realm does. */
    private List<Object> values(String field) {
        realm.checkIfValid();
        RealmStore.Column column = table.column(field);
        String kind = RealmStore.kind(column.type);
        if (!kind.equals("INTEGER") && !kind.equals("FLOAT") && !kind.equals("DOUBLE") && !kind.equals("DATE")) {
            throw new IllegalArgumentException("Field '" + field + "': type mismatch. Was " + kind + ", expected a number.");
        }
        List<Object> values = new ArrayList<>();
        synchronized (realm.store) {
            for (Object row : rows) {
                Object value = table.get(row, column);
                if (value != null) {
                    values.add(value);
                }
            }
        }
        return values;
    }

    private boolean integral(String field) {
        return RealmStore.isIntegral(table.column(field).type);
    }

    public Number sum(String field) {
        double sum = 0;
        long longSum = 0;
        for (Object value : values(field)) {
            sum += ((Number) value).doubleValue();
            longSum += ((Number) value).longValue();
        }
        return integral(field) ? (Number) longSum : (Number) sum;
    }

    public double average(String field) {
        List<Object> values = values(field);
        return values.isEmpty() ? 0 : sum(field).doubleValue() / values.size();
    }

    private Object extreme(String field, int sign) {
        Object best = null;
        for (Object value : values(field)) {
            if (best == null || RealmStore.compare(value, best) * sign > 0) {
                best = value;
            }
        }
        return best;
    }

    public Number min(String field) {
        return (Number) extreme(field, -1);
    }

    public Number max(String field) {
        return (Number) extreme(field, 1);
    }

    public Date minDate(String field) {
        return (Date) extreme(field, -1);
    }

    public Date maxDate(String field) {
        return (Date) extreme(field, 1);
    }
}
