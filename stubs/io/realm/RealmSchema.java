// Stand-in for Realm 3.x (io.realm), the app's local database: the schema stored in the file
// (fully qualified class name -> persistent field names), editable during a migration.
package io.realm;

import java.util.List;
import java.util.Map;

public class RealmSchema {
    private final Map<String, List<String>> classes;

    RealmSchema(Map<String, List<String>> classes) {
        this.classes = classes;
    }

    /** The stored class with this simple name (e.g. "Occasion"), or null when not stored. */
    public RealmObjectSchema get(String className) {
        for (Map.Entry<String, List<String>> e : classes.entrySet()) {
            String name = e.getKey();
            if (name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf('$')) + 1).equals(className)) {
                return new RealmObjectSchema(className, e.getValue());
            }
        }
        return null;
    }
}
