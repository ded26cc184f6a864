/*
 * Realm object filled by Gson from JSON keys id, name and main_section, with id as its primary
 * key.
 */
package nl.melneria.vdakkerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Brand extends RealmObject {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    public int id;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * A boxed Integer, so it stays null when the JSON gives no value.
     */
    @Expose
    @SerializedName("main_section")
    public Integer main_section;

    public String getName() {
        return name;
    }

    public Integer getMain_section() {
        return main_section;
    }

}
