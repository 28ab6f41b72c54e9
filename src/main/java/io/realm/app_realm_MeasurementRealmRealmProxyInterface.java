// Realm-generated proxy interface of app.realm.MeasurementRealm: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_realm_MeasurementRealmRealmProxyInterface {
    void realmSet$value(double value);
    double realmGet$value();
    void realmSet$details(String details);
    void realmSet$unit(String unit);
    String realmGet$unit();
    void realmSet$timestampMillis(long timestampMillis);
    String realmGet$summary();
    void realmSet$title(String title);
    void realmSet$subtitle(String subtitle);
    String realmGet$subtitle();
    long realmGet$timestampMillis();
    String realmGet$title();
    String realmGet$details();
    void realmSet$summary(String summary);
}
