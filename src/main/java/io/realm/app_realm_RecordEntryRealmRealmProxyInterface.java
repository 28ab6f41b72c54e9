// Realm-generated proxy interface of app.realm.RecordEntryRealm: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_realm_RecordEntryRealmRealmProxyInterface {
    String realmGet$name();
    String realmGet$code();
    void realmSet$name(String name);
    byte[] realmGet$payload();
    String realmGet$label();
    void realmSet$payload(byte[] payload);
    void realmSet$code(String code);
    void realmSet$label(String label);
    int realmGet$count();
    void realmSet$count(int count);
}
