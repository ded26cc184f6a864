package nl.melneria.vdakkerapp.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();
        // occasionSchema is null when no Occasion class exists; the steps below then change no
        // fields.
        RealmObjectSchema occasionSchema = schema.get("Occasion");

        // Migrate from version 1: Add fields

        if(oldVersion == 1) {
            if(occasionSchema != null) {
                occasionSchema
                    .addField("notification_date", Integer.class)
                    .addField("photos_related_model", Integer.class);
            }

            // Incrementing lets a version-1 database continue into the version-2 step, so upgrades
            // chain in order.
            oldVersion++;
        }

        if(oldVersion == 2) {
            if(occasionSchema != null) {
                occasionSchema.addField("online", Integer.class);
            }
        }
    }
}
