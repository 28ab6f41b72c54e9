// Realm-generated proxy interface of app.model3.ServiceEntry: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model3_ServiceEntryRealmProxyInterface {
    java.util.Date realmGet$storedDate();
    String realmGet$id();
    void realmSet$id(String value);
    int realmGet$storedCount();
    void realmSet$storedDate(java.util.Date value);
    void realmSet$storedCount(int value);
}
