// Realm-generated proxy interface of app.realm.FlagJsonRealm: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_realm_FlagJsonRealmRealmProxyInterface {
    String realmGet$name();
    void realmSet$name(String name);
    byte[] realmGet$payload();
    void realmSet$payload(byte[] payload);
    boolean realmGet$enabled();
    void realmSet$enabled(boolean enabled);
}
