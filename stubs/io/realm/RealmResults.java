// Stand-in for Realm 3.x (io.realm), the app's local database: live query results. They keep their
// query (conditions, distinct, sort) and re-run it after each commit; change listeners fire on commit.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Class<E> clazz;
    private final List<RealmQuery.Condition> conditions;
    private final String distinct;
    private final String[] keys;
    private final Sort[] orders;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> data;
    private long seen;

    RealmResults(Class<E> clazz, List<RealmQuery.Condition> conditions, String distinct, String[] keys, Sort[] orders) {
        this.clazz = clazz;
        this.conditions = conditions;
        this.distinct = distinct;
        this.keys = keys;
        this.orders = orders;
        data();
    }

    private List<E> data() {
        if (data == null || seen != Realm.commits) {
            data = run();
            seen = Realm.commits;
        }
        return data;
    }

    private List<E> run() {
        List<E> out = new ArrayList<>();
        Set<Object> values = new HashSet<>();
        next:
        for (Object o : Realm.table(clazz)) {
            for (RealmQuery.Condition c : conditions) if (!c.matches(o)) continue next;
            if (distinct != null && !values.add(key(o, distinct))) continue;
            out.add(clazz.cast(o));
        }
        out.sort((a, b) -> {
            for (int i = 0; i < keys.length; i++) {
                int c = RealmQuery.compare(key(a, keys[i]), key(b, keys[i]));
                if (c != 0) return orders[i] == Sort.DESCENDING ? -c : c;
            }
            return 0;
        });
        return out;
    }

    private static Object key(Object o, String path) {
        List<Object> v = RealmQuery.values(o, path);
        return v.isEmpty() ? null : v.get(0);
    }

    @Override
    public E get(int location) {
        return data().get(location);
    }

    @Override
    public int size() {
        return data().size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(clazz, conditions, distinct, new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return new RealmResults<>(clazz, conditions, distinct,
                new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    /** Deletes the current objects from the store (inside a transaction); true if there were any. */
    public boolean deleteAllFromRealm() {
        Realm.checkTransaction();
        boolean any = Realm.delete(data()) > 0;
        data = new ArrayList<>();
        return any;
    }

    /**
     * Unlike Realm, which throws IllegalStateException when a listener is added on a thread
     * without a Looper, this stub accepts a listener on any thread.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        if (!listeners.contains(listener)) listeners.add(listener);
        Realm.listen(this, true);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) Realm.listen(this, false);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        Realm.listen(this, false);
    }

    void notifyListeners() {
        data();
        for (RealmChangeListener<RealmResults<E>> l : new ArrayList<>(listeners)) l.onChange(this);
    }
}
