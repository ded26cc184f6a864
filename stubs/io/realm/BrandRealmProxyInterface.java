// Stand-in for the proxy interface Realm 3.x (io.realm) generates for the Brand model: its realmGet$/realmSet$ accessors.
package io.realm;

public interface BrandRealmProxyInterface {
    int realmGet$id();

    Integer realmGet$main_section();

    String realmGet$name();

    void realmSet$id(int id);

    void realmSet$main_section(Integer main_section);

    void realmSet$name(String name);
}
