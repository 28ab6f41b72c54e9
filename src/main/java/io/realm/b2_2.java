// Realm-generated proxy interface of app.realm.RecordCategoryInfoRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface b2_2 {
    byte[] c();
    String d0();
    void e(byte[] payload);
    void l0(String name);
}
