// Stand-in for Realm 3.x (io.realm), the app's local database: base class of the models. Managed
// objects are the plain Java instances held by the in-memory store (see Realm). No instance fields.
package io.realm;

import java.util.Collections;

public abstract class RealmObject {
    /** Removes this object from the store (inside a transaction) and clears links to it. */
    public final void deleteFromRealm() {
        if (Realm.delete(Collections.singletonList(this)) == 0) {
            throw new IllegalStateException("Object is not managed by Realm (or already deleted).");
        }
    }

    public final boolean isLoaded() {
        return true;
    }
}
