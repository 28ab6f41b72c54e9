// Realm-generated proxy interface of app.model5.GoalRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface app_model5_GoalRealmRealmProxyInterface {
    int realmGet$count();
    String realmGet$label();
    void realmSet$count(int count);
    void realmSet$label(String label);
}
