package nl.melneria.vdakkerapp;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import nl.melneria.vdakkerapp.helpers.VectorIconLibrary;
import nl.melneria.vdakkerapp.net.API;
import nl.melneria.vdakkerapp.realm.Migration;

/**
 * Opens the default Realm (schema version 3, upgraded by Migration) and creates the API once per
 * process start; the whole app reaches both through the static getters.
 */
public class Application extends android.app.Application {

    private static Realm realm;
    private static API api;

    @Override
    public void onCreate() {
        super.onCreate();

        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(3)
                .migration(new Migration())
                .build());

        realm = Realm.getDefaultInstance();
        api = new API();

        VectorIconLibrary.init(this);
    }

    public static Realm getRealm() {
        return realm;
    }

    public static API getAPI() {
        return api;
    }
}
