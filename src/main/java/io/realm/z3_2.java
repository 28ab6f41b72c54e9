// Realm-generated proxy interface of app.model3.ProviderProfile: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface z3_2 {
    String A();
    String F();
    io.realm.RealmList<app.model3.Label> I2();
    void J(String value);
    void O(String value);
    io.realm.RealmList<app.model3.Label> O1();
    String P();
    String T5();
    void U1(String value);
    String W5();
    void Y3(io.realm.RealmList<app.model3.Label> value);
    String a();
    void a1(io.realm.RealmList<app.model3.Label> value);
    void b(String value);
    void c1(String value);
    io.realm.RealmList<app.model3.Label> c3();
    void g3(io.realm.RealmList<app.model3.ServiceEntry> value);
    void h6(String value);
    void i(String value);
    String j();
    java.util.Date m();
    void n(java.util.Date value);
    io.realm.RealmList<app.model3.ServiceEntry> o1();
    String q();
    void r(String value);
    void r5(io.realm.RealmList<app.model3.Label> value);
    String r6();
    String t1();
    void u(String value);
    String v();
    void v4(String value);
    void y(String value);
    String z1();
    void z2(String value);
}
