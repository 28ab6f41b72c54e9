// Realm-generated proxy interface of app.model3.KeyedItem: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model3_KeyedItemRealmProxyInterface {
    String realmGet$key();
    void realmSet$key(String value);
    void realmSet$name(String value);
    String realmGet$name();
    void realmSet$id(String value);
    String realmGet$id();
}
