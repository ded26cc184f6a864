// Stand-in for the proxy interface Realm 3.x (io.realm) generates for the Image model: its realmGet$/realmSet$ accessors.
package io.realm;

public interface ImageRealmProxyInterface {
    String realmGet$focus_x();

    String realmGet$focus_y();

    Integer realmGet$id();

    String realmGet$mobile_url();

    RealmList<String> realmGet$responsive();

    void realmSet$focus_x(String focus_x);

    void realmSet$focus_y(String focus_y);

    void realmSet$id(Integer id);

    void realmSet$mobile_url(String mobile_url);

    void realmSet$responsive(RealmList<String> responsive);
}
