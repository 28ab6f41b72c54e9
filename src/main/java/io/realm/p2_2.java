// Realm-generated proxy interface of app.realm.FlaggedJsonRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface p2_2 {
    boolean T2();
    String a();
    void b(String name);
    byte[] c();
    void e(byte[] payload);
    void x0(boolean enabled);
}
