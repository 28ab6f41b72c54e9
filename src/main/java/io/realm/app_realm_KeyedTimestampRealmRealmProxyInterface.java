// Realm-generated proxy interface of app.realm.KeyedTimestampRealm: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_realm_KeyedTimestampRealmRealmProxyInterface {
    String realmGet$key();
    void realmSet$key(String key);
    long realmGet$timestamp();
    void realmSet$timestamp(long timestamp);
    int realmGet$index();
    void realmSet$index(int index);
    String realmGet$name();
    void realmSet$name(String name);
}
