// Realm-generated proxy interface of app.realm.JsonStringRealm: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_realm_JsonStringRealmRealmProxyInterface {
    String realmGet$name();
    byte[] realmGet$payload();
    void realmSet$payload(byte[] payload);
    void realmSet$name(String name);
}
