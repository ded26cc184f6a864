// Stand-in for Realm 3.x (io.realm), the app's local database: case mode of RealmQuery.contains.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
