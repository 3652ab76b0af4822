/*
 * Stand-in for Realm Java 2.x (not served for the JVM): one stored object of the in-memory Realm
 * seen through field names, as a migration sees it. Reads and writes go to the stored object.
 */
package io.realm;

import java.util.Date;
import java.util.List;

public class DynamicRealmObject implements RealmModel {
    private final RealmStore store;
    private final RealmStore.Table table;
    final Object row;

    DynamicRealmObject(RealmStore store, RealmStore.Table table, Object row) {
        this.store = store;
        this.table = table;
        this.row = row;
    }

    private RealmStore.Column column(String field, String kind) {
        RealmStore.Column column = table.columns.get(field);
        if (column == null) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + field);
        }
        if (kind != null && !RealmStore.kind(column.type).equals(kind)) {
            throw new IllegalArgumentException(String.format("'%s' is not a %s field: it is %s.",
                    field, kind, RealmStore.kind(column.type)));
        }
        return column;
    }

    private Object read(String field, String kind) {
        synchronized (store) {
            return table.get(row, column(field, kind));
        }
    }

    private void write(String field, String kind, Object value) {
        store.checkWrite();
        synchronized (store) {
            table.set(row, column(field, kind), value);
        }
    }

    public String getType() {
        return table.name;
    }

    public boolean hasField(String field) {
        return table.columns.containsKey(field);
    }

    public String[] getFieldNames() {
        return table.columns.keySet().toArray(new String[0]);
    }

    public boolean isNull(String field) {
        return read(field, null) == null;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String field) {
        // Returns the raw stored value, so a link field gives the stored object itself and a list
        // field the stored list, where Realm's get wraps them as DynamicRealmObject and RealmList.
        return (E) read(field, null);
    }

    public String getString(String field) {
        return (String) read(field, "STRING");
    }

    public long getLong(String field) {
        return ((Number) read(field, "INTEGER")).longValue();
    }

    public int getInt(String field) {
        return (int) getLong(field);
    }

    public boolean getBoolean(String field) {
        return (Boolean) read(field, "BOOLEAN");
    }

    public double getDouble(String field) {
        return (Double) read(field, "DOUBLE");
    }

    public float getFloat(String field) {
        return (Float) read(field, "FLOAT");
    }

    public Date getDate(String field) {
        return (Date) read(field, "DATE");
    }

    public DynamicRealmObject getObject(String field) {
        Object value = read(field, null);
        return value == null ? null : new DynamicRealmObject(store, store.tableOf(value), value);
    }

    /** A list of views over the stored elements of a to-many link. */
    public RealmList<DynamicRealmObject> getList(String field) {
        Object value = read(field, "LIST");
        // The list built here is a fresh unmanaged copy, so adding or removing elements leaves the
        // stored link unchanged; Realm's getList gives a managed list that writes through.
        RealmList<DynamicRealmObject> list = new RealmList<>();
        if (value != null) {
            for (Object element : (List<?>) value) {
                list.add(new DynamicRealmObject(store, store.tableOf(element), element));
            }
        }
        return list;
    }

    public void set(String field, Object value) {
        // No field type is checked here and no String is parsed, whereas Realm's set converts a
        // String given for a number, boolean or date field.
        write(field, null, value instanceof DynamicRealmObject ? ((DynamicRealmObject) value).row : value);
    }

    public void setString(String field, String value) {
        write(field, "STRING", value);
    }

    public void setLong(String field, long value) {
        write(field, "INTEGER", value);
    }

    public void setInt(String field, int value) {
        write(field, "INTEGER", value);
    }

    public void setBoolean(String field, boolean value) {
        write(field, "BOOLEAN", value);
    }

    public void setDouble(String field, double value) {
        write(field, "DOUBLE", value);
    }

    public void setFloat(String field, float value) {
        write(field, "FLOAT", value);
    }

    public void setDate(String field, Date value) {
        write(field, "DATE", value);
    }

    public void setNull(String field) {
        write(field, null, null);
    }

    public void setObject(String field, DynamicRealmObject value) {
        write(field, null, value == null ? null : value.row);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DynamicRealmObject && ((DynamicRealmObject) o).row == row;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(row);
    }

    @Override
    public String toString() {
        // Only the field names are shown, while Realm's toString also prints each field's value.
        return table.name + "{" + String.join(",", getFieldNames()) + "}";
    }
}
