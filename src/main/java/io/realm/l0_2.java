// Realm-generated proxy interface of app.realm2.RealmRecord: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface l0_2 {
    boolean G3();
    void I3(int level);
    void N1(String url);
    String W0();
    boolean Y2();
    void Y5(String address);
    void Z3(int sortOrder);
    String a();
    boolean a6();
    void b(String name);
    String e6();
    void f(String description);
    void f1(String label);
    String g();
    void g2(boolean visible);
    int h3();
    void i(String code);
    String j();
    void n1(boolean selected);
    void s2(int position);
    String t4();
    int w1();
    int w5();
    void z3(boolean active);
}
