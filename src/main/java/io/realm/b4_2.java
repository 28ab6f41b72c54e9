// Realm-generated proxy interface of app.model3.Label: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface b4_2 {
    String h();
    void z(String newValue);
}
