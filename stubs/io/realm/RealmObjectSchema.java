/*
 * Stand-in for Realm Java 2.x (not served for the JVM): one class of the in-memory Realm as a
 * migration changes it. Adding, removing and renaming fields changes the stored objects: a field
 * the model class declares is written in the object itself, any other one beside it.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final RealmStore store;
    private final RealmStore.Table table;

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(RealmStore store, RealmStore.Table table) {
        this.store = store;
        this.table = table;
    }

    public String getClassName() {
        return table.name;
    }

    public Set<String> getFieldNames() {
        // Gives the live key set of the column map, so removing a name from it drops the column;
        // Realm returns a separate set.
        return table.columns.keySet();
    }

    public boolean hasField(String fieldName) {
        return table.columns.containsKey(fieldName);
    }

    private Field declared(String fieldName) {
        if (table.type != null) {
            for (Field field : RealmStore.fields(table.type)) {
                if (field.getName().equals(fieldName)) {
                    return field;
                }
            }
        }
        return null;
    }

    private RealmObjectSchema addColumn(String fieldName, Class<?> type, RealmStore.Table target) {
        store.checkWrite();
        synchronized (store) {
            if (fieldName == null || fieldName.isEmpty()) {
                throw new IllegalArgumentException("Field name can not be null or empty");
            }
            if (hasField(fieldName)) {
                throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + fieldName);
            }
            Field field = declared(fieldName);
            // When the model class declares the field, its Java type is used and the type passed
            // in is ignored, whereas Realm creates the column with the requested type.
            RealmStore.Column column = new RealmStore.Column(fieldName, field != null ? field.getType() : type, field, target);
            table.columns.put(fieldName, column);
            for (Object row : table.rows) {
                table.set(row, column, column.list ? new RealmList<>(store) : RealmStore.defaultValue(column.type));
            }
        }
        return this;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return addColumn(fieldName, fieldType, null);
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return addColumn(fieldName, RealmObject.class, objectSchema.table);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addColumn(fieldName, RealmList.class, objectSchema.table);
    }

    private RealmStore.Column existing(String fieldName) {
        RealmStore.Column column = table.columns.get(fieldName);
        if (column == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + table.name + "': " + fieldName);
        }
        return column;
    }

    public RealmObjectSchema removeField(String fieldName) {
        store.checkWrite();
        synchronized (store) {
            RealmStore.Column column = existing(fieldName);
            for (Object row : table.rows) {
                table.set(row, column, RealmStore.defaultValue(column.type));
                Map<String, Object> extra = table.extras.get(row);
                if (extra != null) {
                    extra.remove(fieldName);
                }
            }
            table.columns.remove(fieldName);
            table.indexed.remove(fieldName);
            if (fieldName.equals(table.primaryKey)) {
                table.primaryKey = null;
                table.index = null;
            }
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        store.checkWrite();
        synchronized (store) {
            RealmStore.Column old = existing(currentFieldName);
            if (hasField(newFieldName)) {
                throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + newFieldName);
            }
            Map<Object, Object> values = new HashMap<>();
            for (Object row : table.rows) {
                values.put(row, table.get(row, old));
            }
            boolean key = currentFieldName.equals(table.primaryKey);
            // removeField also drops the field from the indexed set, and only a primary key gets
            // its index back under the new name; Realm keeps the index on the renamed field.
            removeField(currentFieldName);
            Field field = declared(newFieldName);
            RealmStore.Column renamed = new RealmStore.Column(newFieldName, field != null ? field.getType() : old.type, field, old.target);
            // The renamed column is added after all the others, so it moves to the end of the
            // field order, while Realm renames the column in place.
            Map<String, RealmStore.Column> columns = new LinkedHashMap<>(table.columns);
            columns.put(newFieldName, renamed);
            table.columns.clear();
            table.columns.putAll(columns);
            values.forEach((row, value) -> table.set(row, renamed, value));
            if (key) {
                addPrimaryKey(newFieldName);
            }
        }
        return this;
    }

    public RealmObjectSchema addIndex(String fieldName) {
        existing(fieldName);
        if (!table.indexed.add(fieldName)) {
            throw new IllegalStateException(fieldName + " already has an index.");
        }
        return this;
    }

    public boolean hasIndex(String fieldName) {
        existing(fieldName);
        return table.indexed.contains(fieldName);
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        existing(fieldName);
        if (!table.indexed.remove(fieldName)) {
            throw new IllegalStateException("Field is not indexed: " + fieldName);
        }
        return this;
    }

    /** The field's values must already be unique, as Realm checks. */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        store.checkWrite();
        synchronized (store) {
            RealmStore.Column column = existing(fieldName);
            if (table.primaryKey != null) {
                throw new IllegalStateException("A primary key is already defined");
            }
            Set<Object> keys = new HashSet<>();
            for (Object row : table.rows) {
                if (!keys.add(table.key(table.get(row, column)))) {
                    throw new IllegalArgumentException("Field \"" + fieldName + "\" cannot be a primary key, it already contains duplicate values");
                }
            }
            table.primaryKey = fieldName;
            table.index = null;
            table.indexed.add(fieldName);
        }
        return this;
    }

    public boolean hasPrimaryKey() {
        return table.primaryKey != null;
    }

    public String getPrimaryKey() {
        if (table.primaryKey == null) {
            throw new IllegalStateException(table.name + " doesn't have a primary key.");
        }
        return table.primaryKey;
    }

    public RealmObjectSchema removePrimaryKey() {
        store.checkWrite();
        synchronized (store) {
            if (table.primaryKey == null) {
                throw new IllegalStateException(table.name + " doesn't have a primary key.");
            }
            table.indexed.remove(table.primaryKey);
            table.primaryKey = null;
            table.index = null;
        }
        return this;
    }

    /** Runs the function over every stored object of the class. */
    public RealmObjectSchema transform(Function function) {
        for (Object row : new ArrayList<>(table.rows)) {
            function.apply(new DynamicRealmObject(store, table, row));
        }
        return this;
    }
}
