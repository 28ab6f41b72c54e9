// Realm-generated proxy interface of app.model3.Label: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model3_LabelRealmProxyInterface {
    String realmGet$storedValue();
    void realmSet$storedValue(String newValue);
}
