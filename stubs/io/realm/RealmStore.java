/*
 * Stand-in for Realm Java 2.x (not served for the JVM): the in-memory database behind Realm,
 * DynamicRealm and the schema classes. One store per Realm file path lives for the life of the
 * process. Each model class (by simple name, as Realm names its tables) has a table of rows: model
 * instances, read and written by reflection over their declared fields, or DynRow maps for classes
 * known only to a migration. A write transaction keeps an undo log, so cancelling restores the rows
 * (schema changes of a failed migration are not undone). Writers take turns; readers see a write
 * as it happens, with no snapshot isolation.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    final String path;
    /** Schema version of the stored data; -1 until the first open. */
    long version = -1;
    final Map<String, Table> tables = new LinkedHashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();
    /** The Realm of this thread, shared by getInstance calls until its last close, as Realm does. */
    final ThreadLocal<Realm> cached = new ThreadLocal<>();
    BaseRealm writer;
    private List<Runnable> undo;

    private RealmStore(String path) {
        this.path = path;
    }

    static synchronized RealmStore get(String path) {
        return STORES.computeIfAbsent(path, RealmStore::new);
    }

    /** Brings the stored data to the configuration's schema version, migrating or wiping it. */
    void open(RealmConfiguration configuration) {
        long wanted = configuration.getSchemaVersion();
        synchronized (this) {
            // An equal version returns at once, without comparing the stored tables to the model
            // classes. Realm throws RealmMigrationNeededException when the schema changed but the
            // version did not.
            if (version < 0 || version == wanted) {
                version = wanted;
                return;
            }
        }
        writeLock.lock();
        try {
            if (version == wanted) {
                version = wanted;
                return;
            }
            if (wanted < version) {
                throw new IllegalArgumentException(String.format(
                        "Provided schema version %d is less than last set version %d.", wanted, version));
            }
            if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                synchronized (this) {
                    for (Table table : tables.values()) {
                        markDeleted(table.rows, true);
                    }
                    tables.clear();
                }
                version = wanted;
                return;
            }
            if (configuration.getMigration() == null) {
                throw new RealmMigrationNeededException(path, "RealmMigration must be provided");
            }
            DynamicRealm dynamicRealm = new DynamicRealm(configuration, this);
            dynamicRealm.beginTransaction();
            try {
                configuration.getMigration().migrate(dynamicRealm, version, wanted);
                checkSchema();
                dynamicRealm.commitTransaction();
            } catch (RuntimeException e) {
                dynamicRealm.cancelTransaction();
                throw e;
            } finally {
                dynamicRealm.close();
            }
            version = wanted;
        } finally {
            writeLock.unlock();
        }
    }

    /** After a migration every field of a model class must stand in its table. */
    private synchronized void checkSchema() {
        // Only checks that each model field has a column. Realm also rejects a migrated schema
        // whose field types, extra columns, primary key or indexes differ from the model classes.
        for (Table table : tables.values()) {
            if (table.type == null) {
                continue;
            }
            for (Field field : fields(table.type)) {
                Column column = table.columns.get(field.getName());
                if (column == null || column.field == null) {
                    throw new RealmMigrationNeededException(path, "Field '" + field.getName()
                            + "' is missing from class '" + table.name + "'.");
                }
            }
        }
    }

    void checkWrite() {
        BaseRealm current = writer;
        if (current == null || current.thread != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    synchronized void begin(BaseRealm realm) {
        writer = realm;
        undo = new ArrayList<>();
    }

    synchronized void end(boolean rollback) {
        if (rollback) {
            for (int i = undo.size() - 1; i >= 0; i--) {
                undo.get(i).run();
            }
        }
        writer = null;
        undo = null;
    }

    private void log(Runnable step) {
        if (undo != null) {
            undo.add(step);
        }
    }

    // Tables

    synchronized Table table(Class<?> type) {
        // Creates a table the first time a class is used. Realm's schema holds every model class
        // of the configuration as soon as the Realm opens.
        Table table = tables.get(type.getSimpleName());
        if (table == null) {
            table = new Table(type.getSimpleName(), type);
            tables.put(table.name, table);
        } else if (table.type == null) {
            table.adopt(type);
        }
        return table;
    }

    synchronized Table table(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("Class '" + name + "' doesn't exist.");
        }
        return table;
    }

    Table tableOf(Object row) {
        return row instanceof DynRow ? ((DynRow) row).table : table(row.getClass());
    }

    /** The persisted fields of a model class: not static, transient or @Ignore, as Realm keeps them. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Collects the fields of superclasses as well. Realm models can only extend RealmObject,
        // not another model class.
        for (Class<?> k = type; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isAnnotationPresent(Ignore.class) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + type.getName(), e);
        }
    }

    // Writes

    synchronized void insert(Table table, Object row) {
        if (table.primaryKey != null) {
            Object key = table.pk(row);
            if (table.find(key) != null) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + key);
            }
            table.index.put(key, row);
        }
        table.rows.add(row);
        markDeleted(Collections.singletonList(row), false);
        log(() -> {
            table.rows.removeIf(r -> r == row);
            table.index = null;
            markDeleted(Collections.singletonList(row), true);
        });
    }

    /** A new row with the given primary key (or none), as createObject makes it. */
    synchronized Object createRow(Table table, Object primaryKey, boolean hasKey) {
        if (table.primaryKey != null && !hasKey) {
            throw new RealmException("'" + table.name + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        if (table.primaryKey == null && hasKey) {
            throw new IllegalStateException("'" + table.name + "' has no primary key defined.");
        }
        Object row = table.type == null ? new DynRow(table) : newInstance(table.type);
        for (Column column : table.columns.values()) {
            table.set(row, column, column.list ? new RealmList<>(this) : defaultValue(column.type));
        }
        if (hasKey) {
            table.set(row, table.columns.get(table.primaryKey), primaryKey);
        }
        insert(table, row);
        return row;
    }

    /** Copies an object graph in: objects with a known primary key are updated when update is set. */
    @SuppressWarnings("unchecked")
    synchronized <E> E copyIn(E object, boolean update, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        if (object instanceof RealmObject && ((RealmObject) object).store == this) {
            if (((RealmObject) object).deleted) {
                throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
            }
            return object;
        }
        Object known = done.get(object);
        if (known != null) {
            return (E) known;
        }
        Table table = table(object.getClass());
        Object target = null;
        if (table.primaryKey != null) {
            Object key = table.pk(object);
            target = table.find(key);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + key);
            }
        }
        boolean created = target == null;
        if (created) {
            target = newInstance(table.type);
        } else {
            Object row = target;
            Map<Column, Object> old = new HashMap<>();
            for (Column column : table.columns.values()) {
                old.put(column, table.get(row, column));
            }
            log(() -> old.forEach((column, value) -> table.set(row, column, value)));
        }
        done.put(object, target);
        for (Column column : table.columns.values()) {
            if (column.field == null) {
                continue;
            }
            Object value = table.get(object, column);
            if (column.list) {
                RealmList<Object> list = new RealmList<>(this);
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        list.list.add(copyIn(element, update, done));
                    }
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = copyIn(value, update, done);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            table.set(target, column, value);
        }
        if (created) {
            insert(table, target);
        }
        return (E) target;
    }

    /** A detached deep copy of a stored object graph, as copyFromRealm returns it. */
    @SuppressWarnings("unchecked")
    synchronized <E> E detach(E row, Map<Object, Object> done) {
        if (row == null) {
            return null;
        }
        Object known = done.get(row);
        if (known != null) {
            return (E) known;
        }
        Table table = table(row.getClass());
        Object copy = newInstance(table.type);
        done.put(row, copy);
        for (Column column : table.columns.values()) {
            if (column.field == null) {
                continue;
            }
            Object value = table.get(row, column);
            if (column.list) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        list.add(detach(element, done));
                    }
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = detach(value, done);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            table.set(copy, column, value);
        }
        return (E) copy;
    }

    /** Removes rows of one table and clears the links and list entries that point at them. */
    synchronized void delete(Table table, Collection<?> victims) {
        Set<Object> dead = Collections.newSetFromMap(new IdentityHashMap<>());
        dead.addAll(victims);
        if (dead.isEmpty()) {
            return;
        }
        List<Object> before = table.rows;
        List<Object> after = new ArrayList<>(before.size());
        for (Object row : before) {
            if (!dead.contains(row)) {
                after.add(row);
            }
        }
        table.rows = after;
        table.index = null;
        markDeleted(dead, true);
        for (Table other : tables.values()) {
            for (Column column : other.columns.values()) {
                if (!column.list && !RealmModel.class.isAssignableFrom(column.type)) {
                    continue;
                }
                for (Object row : other.rows) {
                    Object value = other.get(row, column);
                    if (column.list && value != null) {
                        List<Object> list = listOf(value);
                        List<Object> copy = new ArrayList<>(list);
                        if (list.removeIf(dead::contains)) {
                            log(() -> {
                                list.clear();
                                list.addAll(copy);
                            });
                        }
                    } else if (value != null && dead.contains(value)) {
                        other.set(row, column, null);
                        log(() -> other.set(row, column, value));
                    }
                }
            }
        }
        log(() -> {
            table.rows = before;
            table.index = null;
            markDeleted(dead, false);
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object value) {
        return value instanceof RealmList ? ((RealmList<Object>) value).list : (List<Object>) value;
    }

    private void markDeleted(Collection<?> rows, boolean deleted) {
        for (Object row : rows) {
            if (row instanceof RealmObject) {
                ((RealmObject) row).store = this;
                ((RealmObject) row).deleted = deleted;
            } else if (row instanceof DynRow) {
                ((DynRow) row).deleted = deleted;
            }
        }
    }

    // Values

    static boolean isIntegral(Class<?> type) {
        return type == long.class || type == int.class || type == short.class || type == byte.class
                || type == Long.class || type == Integer.class || type == Short.class || type == Byte.class;
    }

    /** Realm's name of a value type, used to check query arguments against the field. */
    static String kind(Class<?> type) {
        if (type == String.class) {
            return "STRING";
        } else if (isIntegral(type)) {
            return "INTEGER";
        } else if (type == boolean.class || type == Boolean.class) {
            return "BOOLEAN";
        } else if (type == float.class || type == Float.class) {
            return "FLOAT";
        } else if (type == double.class || type == Double.class) {
            return "DOUBLE";
        } else if (Date.class.isAssignableFrom(type)) {
            return "DATE";
        } else if (type == byte[].class) {
            return "BINARY";
        } else if (RealmList.class.isAssignableFrom(type)) {
            return "LIST";
        } else if (RealmModel.class.isAssignableFrom(type)) {
            return "OBJECT";
        }
        return type.getSimpleName();
    }

    static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type.isPrimitive()) {
            return coerce(type, 0);
        }
        return null;
    }

    /** Converts a number to the exact type of the field it goes into. */
    static Object coerce(Class<?> type, Object value) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == short.class || type == Short.class) {
            return number.shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return number.byteValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        return value;
    }

    /** Orders values as Realm sorts them: nulls first, then numbers, dates, booleans and strings. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }

    static Comparator<Object> comparator(Table table, String[] fields, Sort[] sorts) {
        if (fields.length != sorts.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        Comparator<Object> comparator = (a, b) -> 0;
        for (int i = 0; i < fields.length; i++) {
            String[] path = table.path(fields[i]);
            boolean ascending = sorts[i] == Sort.ASCENDING;
            comparator = comparator.thenComparing((a, b) -> {
                int result = compare(table.first(a, path), table.first(b, path));
                return ascending ? result : -result;
            });
        }
        return comparator;
    }

    /** A row of a class that only a migration knows (no model class). */
    static final class DynRow extends HashMap<String, Object> {
        final Table table;
        boolean deleted;

        DynRow(Table table) {
            this.table = table;
        }

        @Override
        public boolean equals(Object o) {
            return this == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }
    }

    static final class Column {
        final String name;
        final Class<?> type;
        /** The model field, or null for a column the model class does not declare. */
        final Field field;
        final boolean list;
        Table target;

        Column(String name, Class<?> type, Field field, Table target) {
            this.name = name;
            this.type = type;
            this.field = field;
            this.list = RealmList.class.isAssignableFrom(type);
            this.target = target;
        }
    }

    final class Table {
        final String name;
        Class<?> type;
        final Map<String, Column> columns = new LinkedHashMap<>();
        final Set<String> indexed = new HashSet<>();
        String primaryKey;
        List<Object> rows = new ArrayList<>();
        /** Values of columns that the model class does not declare, per row. */
        final Map<Object, Map<String, Object>> extras = new IdentityHashMap<>();
        /** Rows by primary key, rebuilt on demand. */
        Map<Object, Object> index;

        Table(String name, Class<?> type) {
            this.name = name;
            this.type = type;
            if (type != null) {
                for (Field field : fields(type)) {
                    columns.put(field.getName(), new Column(field.getName(), field.getType(), field, null));
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field.getName();
                    }
                    if (field.isAnnotationPresent(Index.class)) {
                        indexed.add(field.getName());
                    }
                }
            }
        }

        /** A table made by a migration meets its model class: its rows become model instances. */
        void adopt(Class<?> modelClass) {
            type = modelClass;
            Map<String, Field> declared = new HashMap<>();
            for (Field field : fields(modelClass)) {
                declared.put(field.getName(), field);
            }
            Map<String, Column> old = new LinkedHashMap<>(columns);
            columns.clear();
            for (Column column : old.values()) {
                Field field = declared.get(column.name);
                columns.put(column.name, new Column(column.name, field != null ? field.getType() : column.type, field, column.target));
            }
            List<Object> converted = new ArrayList<>();
            for (Object row : rows) {
                Object instance = newInstance(modelClass);
                for (Column column : columns.values()) {
                    set(instance, column, ((DynRow) row).get(column.name));
                }
                converted.add(instance);
            }
            rows = converted;
            index = null;
            markDeleted(rows, false);
        }

        Column column(String field) {
            Column column = columns.get(field);
            if (column == null) {
                throw new IllegalArgumentException("Invalid query: field '" + field + "' not found in class '" + name + "'.");
            }
            return column;
        }

        Table target(Column column, Object value) {
            if (column.target == null && column.field != null) {
                Type generic = column.field.getGenericType();
                if (column.list && generic instanceof ParameterizedType) {
                    column.target = table((Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0]);
                } else if (!column.list) {
                    column.target = table(column.type);
                }
            }
            return column.target != null ? column.target : value != null ? tableOf(value) : null;
        }

        /** Checks a dotted field path, e.g. "barcodes.string", and splits it. */
        String[] path(String fieldPath) {
            String[] path = fieldPath.split("\\.");
            last(path);
            return path;
        }

        /** The column at the end of a checked path, or null when a link's class is not known. */
        Column last(String[] path) {
            Table table = this;
            for (int i = 0; i < path.length - 1; i++) {
                table = table.target(table.column(path[i]), null);
                if (table == null) {
                    return null;
                }
            }
            return table.column(path[path.length - 1]);
        }

        /** All values found at the path; a list link gives the values of all its elements. */
        void values(Object row, String[] path, int i, List<Object> out) {
            Column column = column(path[i]);
            Object value = get(row, column);
            if (i == path.length - 1) {
                out.add(value);
            } else if (column.list) {
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        target(column, element).values(element, path, i + 1, out);
                    }
                }
            } else if (value == null) {
                out.add(null);
            } else {
                target(column, value).values(value, path, i + 1, out);
            }
        }

        Object first(Object row, String[] path) {
            List<Object> out = new ArrayList<>(1);
            values(row, path, 0, out);
            return out.isEmpty() ? null : out.get(0);
        }

        Object get(Object row, Column column) {
            if (row instanceof DynRow) {
                return ((DynRow) row).get(column.name);
            }
            if (column.field == null) {
                Map<String, Object> values = extras.get(row);
                return values == null ? null : values.get(column.name);
            }
            try {
                return column.field.get(row);
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot read field " + column.name, e);
            }
        }

        void set(Object row, Column column, Object value) {
            // Null is written into any non-primitive field, including one marked @Required, where
            // Realm throws IllegalArgumentException. Only a primitive field rejects null, through
            // Field.set.
            value = coerce(column.type, value);
            if (row instanceof DynRow) {
                ((DynRow) row).put(column.name, value);
            } else if (column.field == null) {
                extras.computeIfAbsent(row, r -> new HashMap<>()).put(column.name, value);
            } else {
                try {
                    column.field.set(row, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalArgumentException("Field '" + column.name + "' of class '" + name
                            + "' cannot hold " + value, e);
                }
            }
        }

        Object pk(Object row) {
            return key(get(row, columns.get(primaryKey)));
        }

        Object key(Object value) {
            return value instanceof Number && isIntegral(value.getClass()) ? (Object) ((Number) value).longValue() : value;
        }

        Object find(Object key) {
            if (index == null) {
                index = new HashMap<>();
                for (Object row : rows) {
                    index.put(pk(row), row);
                }
            }
            return index.get(key(key));
        }
    }
}
