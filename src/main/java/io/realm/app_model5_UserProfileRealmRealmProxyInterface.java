// Realm-generated proxy interface of app.model5.UserProfileRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface app_model5_UserProfileRealmRealmProxyInterface {
    String realmGet$description();
    String realmGet$title();
    void realmSet$description(String description);
    void realmSet$title(String title);
}
