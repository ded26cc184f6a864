// Stand-in for Realm 3.x (io.realm), the app's local database: thrown on opening a stored file whose
// version or schema does not fit the model classes and that no migration fixed.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    private final String path;

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
        path = canonicalRealmPath;
    }

    public String getPath() {
        return path;
    }
}
