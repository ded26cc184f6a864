// Stand-in for Realm 3.x (io.realm), the app's local database: what a RealmMigration gets; only
// exposes the stored schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
