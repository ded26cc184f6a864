// Stand-in for Realm 3.x (io.realm), the app's local database: sort direction of queries/results.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
