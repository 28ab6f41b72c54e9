// Realm-generated proxy interface of app.realm.JsonStringRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface l2_2 {
    String I();
    byte[] c();
    void e(byte[] payload);
    void v1(String name);
}
