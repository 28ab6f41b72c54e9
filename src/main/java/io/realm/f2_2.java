// Realm-generated proxy interface of app.realm.KeyedTimestampRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface f2_2 {
    String a();
    void b(String key);
    long d6();
    void g6(long timestamp);
    int k();
    void l(int index);
    String o();
    void s(String name);
}
