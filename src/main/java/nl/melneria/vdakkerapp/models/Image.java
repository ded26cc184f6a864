/*
 * Realm object for one image as parsed by Gson, with focus coordinates kept as strings and a list
 * of strings under responsive.
 */
package nl.melneria.vdakkerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Image extends RealmObject {

    /**
     * No primary key is declared, so Realm enforces no unique ids, and the boxed id can be null.
     */
    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("focus_x")
    public String focus_x;

    @Expose
    @SerializedName("focus_y")
    public String focus_y;

    @Expose
    @SerializedName("mobile_url")
    public String mobile_url;

    @Expose
    @SerializedName("responsive")
    public RealmList<String> responsive;

}
