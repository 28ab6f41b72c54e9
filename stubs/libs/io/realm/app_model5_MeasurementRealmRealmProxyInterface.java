// Stand-in for the accessor interface that Realm's annotation processor generates for
// app.model5.MeasurementRealm (see RealmObject.java): one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model5_MeasurementRealmRealmProxyInterface {
    int realmGet$exerciseId();
    void realmSet$exerciseId(int exerciseId);
}
