// Stand-in for Realm 3.x (io.realm), the app's local database: callback run after each commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
