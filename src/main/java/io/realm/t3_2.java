// Realm-generated proxy interface of app.model3.ServiceEntry: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface t3_2 {
    java.util.Date E();
    String a();
    void b(String value);
    int k();
    void k0(java.util.Date value);
    void l(int value);
}
