// Realm-generated proxy interface of app.realm.MeasurementRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface h2_2 {
    void E1(double value);
    double J2();
    void K1(String details);
    void W(String unit);
    String X();
    void Y1(long timestampMillis);
    String a2();
    void b0(String title);
    void f(String subtitle);
    String g();
    long i1();
    String m0();
    String q4();
    void v6(String summary);
}
