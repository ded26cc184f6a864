package nl.melneria.vdakkerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.BrandRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model filled from JSON through Gson. id is the primary key, so it must be unique per
 * stored brand.
 */
public class Brand extends RealmObject implements BrandRealmProxyInterface {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    public int id;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Boxed Integer, so a missing or null main_section stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("main_section")
    public Integer main_section;

    public Brand() {
        // Realm proxy subclasses need their object context injected. Plain instances skip this
        // step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return name;
    }

    public Integer getMain_section() {
        return main_section;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$main_section() {
        return main_section;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$main_section(Integer main_section) {
        this.main_section = main_section;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

}
