// Realm-generated proxy interface of app.realm.RecordCategoryInfoRealm: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_realm_RecordCategoryInfoRealmRealmProxyInterface {
    byte[] realmGet$payload();
    String realmGet$name();
    void realmSet$payload(byte[] payload);
    void realmSet$name(String name);
}
