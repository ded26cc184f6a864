/*
 * Stores a transmission in Realm as an id primary key and a name, both mapped from JSON by Gson;
 * each Occasion holds a list of them.
 */
package nl.melneria.vdakkerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Transmission extends RealmObject {

    @PrimaryKey
    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("name")
    public String name;

}
