// Stand-in for the proxy interface Realm 3.x generates for the SyncStatus model: its realmGet$/realmSet$ accessors.
package io.realm;

public interface SyncStatusRealmProxyInterface {
    void realmSet$last_update(Integer last_update);
}
