// Realm-generated proxy interface of app.realm.UuidEntityRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface v1_2 {
    String D();
    int L4();
    void M(String uuid);
    String Q();
    void T(int level);
    void U(String comment);
    void U3(boolean flag);
    String a();
    void b(String label);
    String c();
    void c0(String code);
    void d(String title);
    void f(String type);
    String g();
    boolean i3();
    int j0();
    int k();
    void l(int rank);
    void o4(boolean active);
    boolean p4();
    String q();
    String q0();
    void u(String description);
    void u1(int count);
}
