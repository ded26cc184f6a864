// Stand-in for Realm 3.x (io.realm), the app's local database: one in-memory store (per model class
// a list of the managed Java objects), transactions, upserts, and a JSON file saved on every commit.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class Realm {
    /** Name of the store file in Context.getFilesDir(). */
    static final String FILE_NAME = "default.realm.json";

    private static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .serializeSpecialFloatingPointValues()
            .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                @Override
                public void write(JsonWriter out, Date value) throws IOException {
                    if (value == null) out.nullValue();
                    else out.value(value.getTime());
                }

                @Override
                public Date read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return new Date(in.nextLong());
                }
            })
            .create();
    private static final Type SCHEMA_TYPE = new TypeToken<LinkedHashMap<String, List<String>>>() {}.getType();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private static File file;
    private static RealmConfiguration config;
    /**
     * A single static instance and static transaction flag serve every caller and every thread
     * here, whereas Realm gives each thread its own reference-counted instance that must be closed
     * and confines managed objects to that thread.
     */
    private static Realm instance;
    private static Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private static List<RealmResults<?>> listening = new ArrayList<>();
    private static boolean inTransaction;
    private static long version;
    /** Bumped by every commit; RealmResults re-run their query when it moved. */
    static long commits;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static void init(Context context) {
        init(new File(context.getFilesDir(), FILE_NAME));
    }

    /** Resets all state; the store is (re)loaded from this file by the next getDefaultInstance(). */
    static void init(File storeFile) {
        file = storeFile;
        config = null;
        instance = null;
        tables = new LinkedHashMap<>();
        listening = new ArrayList<>();
        inTransaction = false;
        commits++;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        config = configuration;
    }

    public static Realm getDefaultInstance() {
        if (file == null) throw new IllegalStateException("Call Realm.init(Context) first.");
        if (instance == null) {
            open(config != null ? config : new RealmConfiguration.Builder().build());
            instance = new Realm();
        }
        return instance;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) throw new IllegalStateException("Not in a write transaction.");
        inTransaction = false;
        commits++;
        save();
        // Listeners run synchronously here, inside commitTransaction, on each commit, whereas
        // Realm delivers change notifications later through the thread's Looper.
        for (RealmResults<?> r : new ArrayList<>(listening)) r.notifyListeners();
    }

    /** Ends the transaction and undoes its writes: the store is read again as the last commit saved it. */
    public void cancelTransaction() {
        if (!inTransaction) throw new IllegalStateException("Not in a write transaction.");
        inTransaction = false;
        open(config != null ? config : new RealmConfiguration.Builder().build());
        commits++;
    }

    /** Runs the transaction and commits it; on an exception it ends the transaction (no rollback). */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            // Realm cancels the transaction here and discards its writes before rethrowing; this
            // stub keeps those writes in memory, and the next commit saves them.
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkTransaction();
        if (pkField(object.getClass()) == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key.");
        }
        @SuppressWarnings("unchecked") E managed = (E) manage(object, true);
        return managed;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkTransaction();
        try {
            // Realm refuses createObject(Class) for a class with a primary key and wants the key
            // value as a second argument; this stub stores the object with whatever key the
            // constructor set.
            E object = clazz.getDeclaredConstructor().newInstance();
            linkChildren(object, false);
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public void insert(RealmObject object) {
        checkTransaction();
        // Realm's insert leaves the passed object unmanaged and throws on a duplicate primary key;
        // here the instance itself is stored, and with an already stored key the call returns
        // without writing anything.
        manage(object, false);
    }

    // ---- store ----

    static void checkTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    static List<Object> table(Class<?> clazz) {
        List<Object> t = tables.get(clazz);
        if (t == null) tables.put(clazz, t = new ArrayList<>());
        return t;
    }

    static void listen(RealmResults<?> results, boolean on) {
        listening.removeIf(r -> r == results);
        if (on) listening.add(results);
    }

    /** Removes these objects (by identity) from the store and clears links to them; returns how many. */
    static int delete(Collection<?> objects) {
        checkTransaction();
        Set<Object> gone = identitySet();
        for (Object o : objects) {
            List<Object> t = tables.get(o.getClass());
            if (t != null && indexOf(t, o) >= 0) gone.add(o);
        }
        for (List<Object> t : tables.values()) t.removeIf(gone::contains);
        for (List<Object> t : tables.values()) {
            for (Object o : t) {
                for (Field f : fields(o.getClass())) {
                    Object v = get(o, f);
                    if (gone.contains(v)) set(o, f, null);
                    else if (v instanceof List) ((List<?>) v).removeIf(gone::contains);
                }
            }
        }
        return gone.size();
    }

    /**
     * Makes o managed and returns the managed instance: a primary-key object already stored under
     * its key is returned (after copying o's fields into it when update is set); otherwise its
     * linked objects are made managed first and o itself is stored.
     */
    private static Object manage(Object o, boolean update) {
        List<Object> t = table(o.getClass());
        Field pk = pkField(o.getClass());
        Object existing = null;
        if (pk == null) {
            if (indexOf(t, o) >= 0) existing = o;
        } else {
            Object key = get(o, pk);
            for (Object s : t) {
                if (RealmQuery.equal(get(s, pk), key)) {
                    existing = s;
                    break;
                }
            }
        }
        if (existing == o || (existing != null && !update)) return existing;
        linkChildren(o, update);
        if (existing == null) {
            // The caller's own instance becomes the managed object, so later changes to it change
            // the store; Realm's copyToRealmOrUpdate stores a copy and leaves the argument
            // unmanaged.
            t.add(o);
            return o;
        }
        for (Field f : fields(o.getClass())) set(existing, f, get(o, f));
        return existing;
    }

    /** Makes o's linked objects managed; null RealmList fields become empty lists, as in Realm. */
    private static void linkChildren(Object o, boolean update) {
        for (Field f : fields(o.getClass())) {
            Object v = get(o, f);
            if (v == null && f.getType() == RealmList.class) {
                set(o, f, new RealmList<>());
            } else if (v instanceof RealmObject) {
                set(o, f, manage(v, update));
            } else if (v instanceof List) {
                @SuppressWarnings("unchecked") ListIterator<Object> it = ((List<Object>) v).listIterator();
                while (it.hasNext()) {
                    Object e = it.next();
                    if (e instanceof RealmObject) it.set(manage(e, update));
                }
            }
        }
    }

    // ---- file ----

    private static void open(RealmConfiguration cfg) {
        tables = new LinkedHashMap<>();
        version = cfg.schemaVersion;
        if (!file.exists()) return;
        JsonObject root;
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = GSON.fromJson(r, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        if (root == null) return;
        long stored = root.get("version").getAsLong();
        Map<String, List<String>> schema = GSON.fromJson(root.get("schema"), SCHEMA_TYPE);
        if (stored > cfg.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + cfg.schemaVersion
                    + " is less than last set version " + stored + ".");
        }
        if (stored < cfg.schemaVersion) {
            if (cfg.migration == null) {
                throw new RealmMigrationNeededException(file.getPath(), "Migration is required: schema version "
                        + stored + " -> " + cfg.schemaVersion + " and no migration is set.");
            }
            cfg.migration.migrate(new DynamicRealm(new RealmSchema(schema)), stored, cfg.schemaVersion);
        }
        for (Map.Entry<String, List<String>> e : schema.entrySet()) {
            Class<?> c = classFor(e.getKey());
            if (c == null) continue;
            table(c);
            // Only fields added to a stored class are caught here, whereas Realm also asks for a
            // migration when a class is added or when a field is removed or changes type.
            for (Field f : fields(c)) {
                if (!e.getValue().contains(f.getName())) {
                    throw new RealmMigrationNeededException(file.getPath(), "Migration is required: field '"
                            + f.getName() + "' of class '" + c.getSimpleName() + "' is missing from the stored schema.");
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("objects").entrySet()) {
            Class<?> c = classFor(e.getKey());
            if (c == null) continue;
            List<Object> t = table(c);
            for (JsonElement el : e.getValue().getAsJsonArray()) t.add(GSON.fromJson(el, c));
        }
        // Links were written nested: point them at the stored instances (and store nested
        // objects without primary key, which are written only inside their owner).
        List<Object> all = new ArrayList<>();
        for (List<Object> t : tables.values()) all.addAll(t);
        for (Object o : all) linkChildren(o, false);
        if (stored < cfg.schemaVersion) save();
    }

    private static void save() {
        Set<Object> linked = identitySet();
        for (List<Object> t : tables.values()) {
            for (Object o : t) {
                for (Field f : fields(o.getClass())) {
                    Object v = get(o, f);
                    if (v instanceof RealmObject) linked.add(v);
                    else if (v instanceof List) linked.addAll((List<?>) v);
                }
            }
        }
        JsonObject schema = new JsonObject();
        JsonObject objects = new JsonObject();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            JsonArray names = new JsonArray();
            for (Field f : fields(e.getKey())) names.add(f.getName());
            schema.add(e.getKey().getName(), names);
            boolean hasKey = pkField(e.getKey()) != null;
            JsonArray array = new JsonArray();
            for (Object o : e.getValue()) {
                // Linked objects without a primary key are written only inside each owner, so one
                // shared by two owners comes back from the file as two separate objects, whereas
                // Realm keeps a single object.
                if (hasKey || !linked.contains(o)) array.add(GSON.toJsonTree(o));
            }
            objects.add(e.getKey().getName(), array);
        }
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        root.add("schema", schema);
        root.add("objects", objects);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(root, w);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    private static Class<?> classFor(String name) {
        try {
            return Class.forName(name, false, Realm.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // ---- reflection ----

    /** Persistent fields: non-static, non-transient, from the model class up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> result = FIELDS.get(clazz);
        if (result != null) return result;
        result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                own.add(f);
            }
            result.addAll(0, own);
        }
        FIELDS.put(clazz, result);
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Invalid field name '" + name + "' in " + clazz.getSimpleName() + ".");
    }

    static Field pkField(Class<?> clazz) {
        for (Field f : fields(clazz)) if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) return f;
        return null;
    }

    static Object get(Object o, Field f) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object o, Field f, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(List<?> list, Object o) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == o) return i;
        return -1;
    }

    private static Set<Object> identitySet() {
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }
}
