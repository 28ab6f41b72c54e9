// Realm-generated proxy interface of app.model3.TrainerProfile: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface v3_2 {
    String A();
    int A5();
    int C5();
    int E4();
    void F4(io.realm.RealmList<app.model3.KeyedItem> value);
    int G();
    void H(String value);
    boolean H3();
    void K(int value);
    void M0(boolean value);
    String N();
    io.realm.RealmList<app.model3.KeyedItem> R0();
    void S4(boolean value);
    void U0(int value);
    String a();
    void b(String value);
    void b0(String value);
    void f(String value);
    String g();
    void i(String value);
    String j();
    java.util.Date m();
    String m0();
    void n(java.util.Date value);
    void q1(int value);
    void r(String value);
    boolean t3();
    String v();
    void x4(int value);
    void y(String value);
}
