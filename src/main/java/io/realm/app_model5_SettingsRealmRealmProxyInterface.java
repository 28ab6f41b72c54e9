// Realm-generated proxy interface of app.model5.SettingsRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface app_model5_SettingsRealmRealmProxyInterface {
    String realmGet$category();
    long realmGet$createdMillis();
    long realmGet$durationMillis();
    io.realm.RealmList realmGet$exercises();
    String realmGet$goal();
    String realmGet$imageUrl();
    String realmGet$level();
    String realmGet$name();
    String realmGet$trainer();
    void realmSet$category(String category);
    void realmSet$createdMillis(long createdMillis);
    void realmSet$durationMillis(long durationMillis);
    void realmSet$exercises(io.realm.RealmList exercises);
    void realmSet$goal(String goal);
    void realmSet$imageUrl(String imageUrl);
    void realmSet$level(String level);
    void realmSet$name(String name);
    void realmSet$trainer(String trainer);
}
