// Stand-in for Realm 3.x (io.realm), the app's local database: upgrades a stored file's schema
// (called once on open when the stored version is older than the configured one).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
