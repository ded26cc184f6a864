// Stand-in for the proxy interface Realm 3.x generates for the Transmission model: its realmGet$/realmSet$ accessors.
package io.realm;

public interface TransmissionRealmProxyInterface {
    String realmGet$name();
}
