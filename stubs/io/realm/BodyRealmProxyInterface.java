// Stand-in for the proxy interface Realm 3.x (io.realm) generates for the Body model: its realmGet$/realmSet$ accessors.
package io.realm;

public interface BodyRealmProxyInterface {
    int realmGet$id();

    String realmGet$name();

    void realmSet$id(int id);

    void realmSet$name(String name);
}
