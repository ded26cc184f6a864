// Stand-in for Realm 3.x (io.realm), the app's local database: common type of RealmList/RealmResults.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    default E first() {
        return get(0);
    }

    default E last() {
        return get(size() - 1);
    }
}
