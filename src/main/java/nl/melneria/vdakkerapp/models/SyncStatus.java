package nl.melneria.vdakkerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Calendar;
import java.util.Date;

import nl.melneria.vdakkerapp.Application;
import nl.melneria.vdakkerapp.listeners.OnResponse;

public class SyncStatus extends RealmObject {

    @Expose
    @SerializedName("last_update")
    public Integer last_update;

    /**
     * Answers synchronously with needsRefresh and starts no refresh itself.
     */
    public static void RefreshIfNeeded(OnResponse callback) {
        callback.response(needsRefresh());
    }

    /**
     * True when no stored record is newer than one hour ago; any single recent record is enough.
     * last_update and the cutoff are both whole seconds: milliseconds overflow an int.
     */
    static public boolean needsRefresh() {
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.HOUR_OF_DAY, -1);

        Realm realm = Application.getRealm();
        SyncStatus lastSync = realm
                .where(SyncStatus.class)
                .greaterThan("last_update", (int) (c.getTime().getTime() / 1000))
                .findFirst();

        return lastSync == null;
    }

    /**
     * True once any SyncStatus row exists, whatever its age.
     */
    static public boolean hasSyncedBefore() {
        Realm realm = Application.getRealm();
        long count = realm.where(SyncStatus.class).count();

        return count > 0;
    }

}
