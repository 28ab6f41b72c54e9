// Realm-generated proxy interface of messenger3.Conversation: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

import messenger3.LocalMetadataEntry;
import messenger3.LocalUser;

public interface d3_2 {
    String A();
    io.realm.RealmList<LocalUser> B1();
    String B6();
    LocalUser C();
    void H(String value);
    void K5(int value);
    String N();
    void U2(io.realm.RealmList<LocalUser> value);
    void U5(com.solnotor.lorlalia.v2.data.messenger.local.model.Message value);
    com.solnotor.lorlalia.v2.data.messenger.local.model.Message V1();
    String a();
    void b(String value);
    void e0(LocalUser value);
    int e4();
    void i(String value);
    String j();
    java.util.Date m();
    void m2(String value);
    void n(java.util.Date value);
    String o();
    io.realm.RealmList<LocalMetadataEntry> p0();
    void r(String value);
    void s(String value);
    void t0(io.realm.RealmList<LocalMetadataEntry> value);
    String v();
    void y(String value);
}
