// Stand-in for Realm 3.x (io.realm), the app's local database: marks a model's primary-key field
// (copyToRealmOrUpdate upserts by it; links to such classes are shared by key).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
