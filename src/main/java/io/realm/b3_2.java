// Realm-generated proxy interface of messenger3.Attachment: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface b3_2 {
    int G();
    int H4();
    void K(int value);
    int L0();
    void N5(int value);
    void P5(String value);
    void W4(int value);
    int Z0();
    String f3();
    String o();
    int p2();
    void s(String value);
    void t(String value);
    void u0(int value);
    String w();
    void w4(int value);
}
