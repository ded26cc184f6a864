// Stand-in for the proxy interface Realm 3.x generates for the Occasion model: its realmGet$/realmSet$ accessors.
package io.realm;

import nl.melneria.vdakkerapp.models.Body;
import nl.melneria.vdakkerapp.models.Brand;
import nl.melneria.vdakkerapp.models.FuelType;
import nl.melneria.vdakkerapp.models.Image;
import nl.melneria.vdakkerapp.models.Transmission;

public interface OccasionRealmProxyInterface {
    RealmList<Body> realmGet$body();
    String realmGet$color();
    boolean realmGet$favorite();
    Integer realmGet$favorited_at();
    RealmList<FuelType> realmGet$fuel_type();
    int realmGet$id();
    RealmList<Image> realmGet$images();
    String realmGet$interior();
    int realmGet$kilometers();
    Integer realmGet$photos_related_model();
    int realmGet$power();
    Float realmGet$price_new();
    Brand realmGet$section();
    Integer realmGet$tax_possible();
    String realmGet$thumbnail_url();
    RealmList<Transmission> realmGet$transmission();
    String realmGet$warranty_until();
    void realmSet$deleted(Integer deleted);
    void realmSet$favorite(boolean favorite);
    void realmSet$favorited_at(Integer favorited_at);
    void realmSet$realmId(int realmId);
}
