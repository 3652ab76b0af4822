/*
 * Stand-in for Realm Java 2.x (not served for the JVM): queries of the in-memory Realm. Conditions
 * are checked against the class's fields when added (as Realm does: unknown field or wrong value
 * type throws) and evaluated over the stored rows. Conditions are joined by AND; or() starts a new
 * alternative of the current group, beginGroup()/endGroup() nest, not() negates the next one.
 * Dotted paths follow links; through a list link a condition holds if it holds for any element.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class RealmQuery<E extends RealmModel> {
    private final BaseRealm realm;
    private final RealmStore.Table table;
    private final boolean dynamic;
    /** Rows to search instead of the whole table (a query on results). */
    private final List<Object> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;

    /** Alternatives (OR) of conjunctions (AND). */
    private static final class Group {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        boolean negated;

        Group() {
            alternatives.add(new ArrayList<>());
        }

        boolean test(Object row) {
            for (List<Predicate<Object>> all : alternatives) {
                if (all.stream().allMatch(p -> p.test(row))) {
                    return true;
                }
            }
            return false;
        }
    }

    RealmQuery(BaseRealm realm, RealmStore.Table table, boolean dynamic) {
        this(realm, table, dynamic, null);
    }

    RealmQuery(BaseRealm realm, RealmStore.Table table, boolean dynamic, List<Object> source) {
        this.realm = realm;
        this.table = table;
        this.dynamic = dynamic;
        this.source = source;
        groups.push(new Group());
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        Predicate<Object> term = negateNext ? condition.negate() : condition;
        negateNext = false;
        List<List<Predicate<Object>>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(term);
        return this;
    }

    /** Adds a condition that holds when any value at the path satisfies the test. */
    private RealmQuery<E> any(String field, String expectedKind, Predicate<Object> test) {
        realm.checkIfValid();
        String[] path = table.path(field);
        RealmStore.Column column = table.last(path);
        if (expectedKind != null && column != null) {
            String kind = RealmStore.kind(column.type);
            boolean numeric = "INTEGER".equals(expectedKind) && kind.equals("INTEGER");
            if (!numeric && !kind.equals(expectedKind)) {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Field '%s': type mismatch. Was %s, expected %s.", field, kind, expectedKind));
            }
        }
        return add(row -> {
            List<Object> values = new ArrayList<>();
            table.values(row, path, 0, values);
            for (Object value : values) {
                if (test.test(value)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static String kindOf(Object value) {
        return value == null ? null : RealmStore.kind(value.getClass());
    }

    private static boolean same(Object stored, Object value, Case casing) {
        if (stored == null || value == null) {
            return stored == value;
        }
        // Matching with equalsIgnoreCase folds case in every script. Realm's Case.INSENSITIVE
        // covers only Latin characters, so a non-Latin string can match here where Realm would not
        // match it.
        if (stored instanceof String && casing == Case.INSENSITIVE) {
            return ((String) stored).equalsIgnoreCase((String) value);
        }
        if (stored instanceof Number || stored instanceof Date) {
            return RealmStore.compare(stored instanceof Date ? ((Date) stored).getTime() : stored,
                    value instanceof Date ? ((Date) value).getTime() : value) == 0;
        }
        return stored.equals(value);
    }

    private RealmQuery<E> equal(String field, Object value, Case casing) {
        return any(field, kindOf(value), v -> same(v, value, casing));
    }

    private RealmQuery<E> notEqual(String field, Object value, Case casing) {
        return any(field, kindOf(value), v -> !same(v, value, casing));
    }

    private RealmQuery<E> compare(String field, Object value, Predicate<Integer> accept) {
        Object key = value instanceof Date ? ((Date) value).getTime() : value;
        return any(field, kindOf(value), v -> v != null
                && accept.test(RealmStore.compare(v instanceof Date ? ((Date) v).getTime() : v, key)));
    }

    private RealmQuery<E> text(String field, String value, Case casing, Predicate<String[]> test) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required.");
        }
        // Lower-casing with Locale.ROOT also folds non-Latin letters. Realm's insensitive
        // contains, beginsWith, endsWith and like cover only Latin characters.
        boolean sensitive = casing != Case.INSENSITIVE;
        return any(field, "STRING", v -> v != null && test.test(sensitive
                ? new String[]{(String) v, value}
                : new String[]{((String) v).toLowerCase(Locale.ROOT), value.toLowerCase(Locale.ROOT)}));
    }

    // Groups

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        group.negated = negateNext;
        negateNext = false;
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Missing beginGroup()");
        }
        Group group = groups.pop();
        return add(group.negated ? row -> !group.test(row) : group::test);
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    // Conditions

    public RealmQuery<E> isNull(String field) {
        return any(field, null, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String field) {
        return any(field, null, v -> v != null);
    }

    public RealmQuery<E> isEmpty(String field) {
        return any(field, null, v -> v != null && (v instanceof String ? ((String) v).isEmpty() : ((List<?>) v).isEmpty()));
    }

    public RealmQuery<E> isNotEmpty(String field) {
        return any(field, null, v -> v != null && !(v instanceof String ? ((String) v).isEmpty() : ((List<?>) v).isEmpty()));
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return equal(field, value, casing);
    }

    public RealmQuery<E> equalTo(String field, Byte value) {
        return equal(field, value, null);
    }

    public RealmQuery<E> equalTo(String field, Short value) {
        return equal(field, value, null);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equal(field, value, null);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equal(field, value, null);
    }

    public RealmQuery<E> equalTo(String field, Double value) {
        return equal(field, value, null);
    }

    public RealmQuery<E> equalTo(String field, Float value) {
        return equal(field, value, null);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value, null);
    }

    public RealmQuery<E> equalTo(String field, Date value) {
        return equal(field, value, null);
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return notEqual(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String field, String value, Case casing) {
        return notEqual(field, value, casing);
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return notEqual(field, value, null);
    }

    public RealmQuery<E> notEqualTo(String field, Long value) {
        return notEqual(field, value, null);
    }

    public RealmQuery<E> notEqualTo(String field, Boolean value) {
        return notEqual(field, value, null);
    }

    public RealmQuery<E> notEqualTo(String field, Date value) {
        return notEqual(field, value, null);
    }

    public RealmQuery<E> in(String field, String[] values) {
        return in(field, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String field, String[] values, Case casing) {
        return inValues(field, values, casing);
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return inValues(field, values, null);
    }

    public RealmQuery<E> in(String field, Long[] values) {
        return inValues(field, values, null);
    }

    private RealmQuery<E> inValues(String field, Object[] values, Case casing) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        beginGroup();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                or();
            }
            equal(field, values[i], casing);
        }
        return endGroup();
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return compare(field, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String field, double value) {
        return compare(field, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String field, Date value) {
        return compare(field, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) {
        return compare(field, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, double value) {
        return compare(field, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) {
        return compare(field, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return compare(field, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String field, double value) {
        return compare(field, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String field, Date value) {
        return compare(field, value, c -> c < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, long value) {
        return compare(field, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, double value) {
        return compare(field, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Date value) {
        return compare(field, value, c -> c <= 0);
    }

    public RealmQuery<E> between(String field, long from, long to) {
        return beginGroup().greaterThanOrEqualTo(field, from).lessThanOrEqualTo(field, to).endGroup();
    }

    public RealmQuery<E> between(String field, double from, double to) {
        return beginGroup().greaterThanOrEqualTo(field, from).lessThanOrEqualTo(field, to).endGroup();
    }

    public RealmQuery<E> between(String field, Date from, Date to) {
        return beginGroup().greaterThanOrEqualTo(field, from).lessThanOrEqualTo(field, to).endGroup();
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return text(field, value, casing, s -> s[0].contains(s[1]));
    }

    public RealmQuery<E> beginsWith(String field, String value) {
        return beginsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String field, String value, Case casing) {
        return text(field, value, casing, s -> s[0].startsWith(s[1]));
    }

    public RealmQuery<E> endsWith(String field, String value) {
        return endsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String field, String value, Case casing) {
        return text(field, value, casing, s -> s[0].endsWith(s[1]));
    }

    /** Wildcards: '?' one character, '*' any run of characters. */
    public RealmQuery<E> like(String field, String value, Case casing) {
        return text(field, value, casing, s -> Pattern.matches(
                Pattern.quote(s[1]).replace("?", "\\E.\\Q").replace("*", "\\E.*\\Q"), s[0]));
    }

    // Results

    private List<Object> matches() {
        realm.checkIfValid();
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        Group group = groups.peek();
        List<Object> rows = new ArrayList<>();
        synchronized (realm.store) {
            for (Object row : source != null ? source : table.rows) {
                if (group.test(row)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, table, dynamic, matches());
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String field, Sort sortOrder) {
        return findAll().sort(field, sortOrder);
    }

    public RealmResults<E> findAllSorted(String[] fields, Sort[] sortOrders) {
        return findAll().sort(fields, sortOrders);
    }

    public RealmResults<E> findAllSorted(String field1, Sort sortOrder1, String field2, Sort sortOrder2) {
        return findAll().sort(new String[]{field1, field2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return matches().size();
    }

    public Number sum(String field) {
        return findAll().sum(field);
    }

    public Number min(String field) {
        return findAll().min(field);
    }

    public Number max(String field) {
        return findAll().max(field);
    }

    public double average(String field) {
        return findAll().average(field);
    }

    public Date minimumDate(String field) {
        return findAll().minDate(field);
    }

    public Date maximumDate(String field) {
        return findAll().maxDate(field);
    }
}
