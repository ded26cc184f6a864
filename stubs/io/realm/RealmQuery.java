// Stand-in for Realm 3.x (io.realm), the app's local database: a query on one model class; conditions
// chain with AND, field names may be paths through links ("section.name", "body.name").
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E> {
    /** A test on the value(s) at the end of a field path. */
    interface Test {
        boolean test(Object value);
    }

    /** A condition on a whole object. */
    interface Condition {
        boolean matches(Object object);
    }

    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> equal(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> equal(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> equal(v, value));
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(fieldName, v -> v instanceof Number && compare(v, value) > 0);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, v -> v instanceof String && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) v).contains(value)));
    }

    /** As in Realm 3.x, an empty values array is refused. */
    public RealmQuery<E> in(String fieldName, Integer[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return add(fieldName, v -> {
            for (Integer x : values) if (equal(v, x)) return true;
            return false;
        });
    }

    /** Negates the next condition only. */
    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public E findFirst() {
        RealmResults<E> r = findAll();
        return r.isEmpty() ? null : r.get(0);
    }

    public RealmResults<E> findAll() {
        return results(null, new String[0], new Sort[0]);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return results(null, new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return results(null, new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    /** The first object (in store order) of each distinct value of the field. */
    public RealmResults<E> distinct(String fieldName) {
        return results(fieldName, new String[0], new Sort[0]);
    }

    public long count() {
        return findAll().size();
    }

    private RealmResults<E> results(String distinct, String[] keys, Sort[] orders) {
        return new RealmResults<>(clazz, new ArrayList<>(conditions), distinct, keys, orders);
    }

    /** Matches when any non-null value at the end of the path passes the test. */
    private RealmQuery<E> add(String path, Test test) {
        final boolean negate = negateNext;
        negateNext = false;
        conditions.add(o -> {
            boolean any = false;
            for (Object v : values(o, path)) {
                if (v != null && test.test(v)) {
                    any = true;
                    break;
                }
            }
            return any != negate;
        });
        return this;
    }

    /** The values at the end of a dotted field path; lists along the way are fanned out. */
    static List<Object> values(Object root, String path) {
        List<Object> current = Collections.singletonList(root);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) continue;
                Object v = Realm.get(o, Realm.field(o.getClass(), name));
                if (v instanceof List) next.addAll((List<?>) v);
                else next.add(v);
            }
            current = next;
        }
        return current;
    }

    static boolean equal(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return a.equals(b);
    }

    /** Orders values: null first, numbers by numeric value, else by their natural order. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            return integral(x) && integral(y) ? Long.compare(x.longValue(), y.longValue())
                    : Double.compare(x.doubleValue(), y.doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static boolean integral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }
}
