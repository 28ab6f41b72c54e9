// Realm-generated proxy interface of app.model5.MeasurementRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface app_model5_MeasurementRealmRealmProxyInterface {
    int realmGet$exerciseId();
    void realmSet$exerciseId(int exerciseId);
}
