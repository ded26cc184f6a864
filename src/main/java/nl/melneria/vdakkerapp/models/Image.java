package nl.melneria.vdakkerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ImageRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Image extends RealmObject implements ImageRealmProxyInterface {

    /**
     * Boxed Integer, so an image may have no id at all.
     */
    @Expose
    @SerializedName("id")
    public Integer id;

    /**
     * The focus coordinates are kept as the strings received, not parsed into numbers.
     */
    @Expose
    @SerializedName("focus_x")
    public String focus_x;

    @Expose
    @SerializedName("focus_y")
    public String focus_y;

    @Expose
    @SerializedName("mobile_url")
    public String mobile_url;

    /**
     * A list of strings stored within this image.
     */
    @Expose
    @SerializedName("responsive")
    public RealmList<String> responsive;

    public Image() {
        // Realm proxy subclasses need their object context injected. Plain instances skip this
        // step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$focus_x() {
        return focus_x;
    }

    @Override
    public String realmGet$focus_y() {
        return focus_y;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$mobile_url() {
        return mobile_url;
    }

    @Override
    public RealmList<String> realmGet$responsive() {
        return responsive;
    }

    @Override
    public void realmSet$focus_x(String focus_x) {
        this.focus_x = focus_x;
    }

    @Override
    public void realmSet$focus_y(String focus_y) {
        this.focus_y = focus_y;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public void realmSet$mobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }

    @Override
    public void realmSet$responsive(RealmList<String> responsive) {
        this.responsive = responsive;
    }

}
