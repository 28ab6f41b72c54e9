// Realm-generated proxy interface of app.data2.HrZoneStorage: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_data2_HrZoneStorageRealmProxyInterface {
    void realmSet$week(int week);
    String realmGet$key();
    void realmSet$key(String key);
    String realmGet$name();
    void realmSet$name(String name);
    int realmGet$day();
    void realmSet$day(int day);
    int realmGet$week();
}
