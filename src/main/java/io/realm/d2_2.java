// Realm-generated proxy interface of app.realm.RecordEntryRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface d2_2 {
    String a();
    String a3();
    void b(String name);
    byte[] c();
    String d0();
    void e(byte[] payload);
    void h4(String code);
    void l0(String label);
    int n3();
    void w0(int count);
}
