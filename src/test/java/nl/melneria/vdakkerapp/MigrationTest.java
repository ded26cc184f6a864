/*
 * Checks that stores written at schema versions 1 and 2 still open after the app restarts, and
 * that each keeps its single Occasion row. upgrade() lists Occasion's non-static fields by
 * reflection and leaves out the named ones. It writes a JSON store file with that version and one
 * object (id 7, handle audi-a3) into the app's files directory. It then reruns
 * Application.onCreate() and reads the row back by id.
 */
package nl.melneria.vdakkerapp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import nl.melneria.vdakkerapp.models.Occasion;

import static org.junit.Assert.assertEquals;

public class MigrationTest extends AppTestBase {

    /** Writes a store of this version whose Occasion table lacks these fields, then starts the app again. */
    static void upgrade(int version, String... missing) throws Exception {
        List<String> lacking = Arrays.asList(missing);
        // Static fields are skipped so only per-instance fields become columns, and dropping the
        // names in missing makes the table look like the older version's.
        String fields = Arrays.stream(Occasion.class.getDeclaredFields())
                .filter(f -> !Modifier.isStatic(f.getModifiers()) && !lacking.contains(f.getName()))
                .map(f -> "\"" + f.getName() + "\"").collect(Collectors.joining(","));
        String table = Occasion.class.getName();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "default.realm.json");
        // %2$s reuses the second argument, the Occasion class name, as the key of the objects map,
        // so the row lands in the same table the schema describes.
        Files.write(file.toPath(), String.format("{\"version\": %d, \"schema\": {\"%s\": [%s]},"
                + " \"objects\": {\"%2$s\": [{\"realmId\": 7, \"id\": 7, \"handle\": \"audi-a3\"}]}}",
                version, table, fields).getBytes(StandardCharsets.UTF_8));

        RuntimeEnvironment.getApplication().onCreate();

        // The Realm stand-in refuses a store whose schema still lacks a field of the model.
        assertEquals("audi-a3", Occasion.getOccasionById(7).handle);
    }

    @Test
    public void version1And2StoresUpgradeToVersion3KeepingTheirOccasion() throws Exception {
        // Version 1 lacks three fields and version 2 only online; the second call overwrites the
        // same default.realm.json written by the first.
        upgrade(1, "notification_date", "photos_related_model", "online");
        upgrade(2, "online");
    }
}
