// Realm-generated proxy interface of app.realm2.KeyValueEntry: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_realm2_KeyValueEntryRealmProxyInterface {
    String realmGet$key();
    void realmSet$key(String key);
    String realmGet$value();
    void realmSet$value(String value);
}
