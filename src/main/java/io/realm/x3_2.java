// Realm-generated proxy interface of app.model3.KeyedItem: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface x3_2 {
    String D();
    void M(String value);
    void f(String value);
    String g();
    void j4(String value);
    String p3();
}
