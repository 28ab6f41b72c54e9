// Realm-generated proxy interface of app.realm2.KeyValueEntry: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface j0_2 {
    String a();
    void b(String key);
    String c();
    void d(String value);
}
