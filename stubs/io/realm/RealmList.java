// Stand-in for Realm 3.x (io.realm), the app's local database: a to-many link / list field of a
// model; a plain ArrayList (Gson fills it through the no-arg constructor).
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
}
