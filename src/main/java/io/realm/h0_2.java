// Realm-generated proxy interface of app.data2.HrZoneStorage: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface h0_2 {
    void L(int realmGet$week);
    String a();
    void b(String real$primaryKey);
    String c();
    void d(String realmSet$json);
    int k();
    void l(int realmGet$day);
    int x();
}
