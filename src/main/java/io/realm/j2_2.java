// Realm-generated proxy interface of app.realm.FlagJsonRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface j2_2 {
    String a();
    void b(String name);
    byte[] c();
    void e(byte[] payload);
    boolean i0();
    void s0(boolean enabled);
}
