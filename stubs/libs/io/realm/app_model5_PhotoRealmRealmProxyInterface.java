// Stand-in for the accessor interface that Realm's annotation processor generates for
// app.model5.PhotoRealm (see RealmObject.java): one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model5_PhotoRealmRealmProxyInterface {
    void realmSet$count(int count);
    int realmGet$count();
    String realmGet$label();
    void realmSet$label(String label);
}
