// Stand-in for Realm 3.x (io.realm), the app's local database: marker of Realm's generated proxy
// subclasses. The stand-in generates none, so no model instance ever implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
