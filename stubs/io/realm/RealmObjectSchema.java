// Stand-in for Realm 3.x (io.realm), the app's local database: one stored class's field list,
// to which a migration adds fields.
package io.realm;

import java.util.List;

public class RealmObjectSchema {
    private final String className;
    private final List<String> fields;

    RealmObjectSchema(String className, List<String> fields) {
        this.className = className;
        this.fields = fields;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (fields.contains(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.add(fieldName);
        return this;
    }
}
