// Realm-generated proxy interface of app.realm.Challenge2JsonRealm: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_realm_Challenge2JsonRealmRealmProxyInterface {
    String realmGet$name();
    void realmSet$name(String name);
    byte[] realmGet$payload();
    void realmSet$payload(byte[] payload);
}
