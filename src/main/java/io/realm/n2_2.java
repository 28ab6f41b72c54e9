// Realm-generated proxy interface of app.realm.Challenge2JsonRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface n2_2 {
    String a();
    void b(String name);
    byte[] c();
    void e(byte[] payload);
}
