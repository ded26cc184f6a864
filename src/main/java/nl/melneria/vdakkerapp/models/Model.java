/*
 * Realm object filled by Gson from JSON keys id and name; id is the primary key, so it must be
 * unique among stored Model records.
 */
package nl.melneria.vdakkerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Model extends RealmObject {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    public int id;

    @Expose
    @SerializedName("name")
    public String name;

}
