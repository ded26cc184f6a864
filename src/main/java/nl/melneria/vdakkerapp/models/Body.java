/*
 * Realm object filled by Gson from JSON keys id and name, keyed on id; SortAndFilter builds its
 * body filter options from the names.
 */
package nl.melneria.vdakkerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Body extends RealmObject {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    public int id;

    @Expose
    @SerializedName("name")
    public String name;

}
