// Realm-generated proxy interface of app.model5.ActivityRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface app_model5_ActivityRealmRealmProxyInterface {
    String realmGet$category();
    String realmGet$displayName();
    String realmGet$equipment();
    Boolean realmGet$favorite();
    String realmGet$id();
    String realmGet$imageUrl();
    String realmGet$muscleGroup();
    String realmGet$name();
    void realmSet$category(String category);
    void realmSet$displayName(String displayName);
    void realmSet$equipment(String equipment);
    void realmSet$favorite(Boolean favorite);
    void realmSet$id(String id);
    void realmSet$imageUrl(String imageUrl);
    void realmSet$muscleGroup(String muscleGroup);
    void realmSet$name(String name);
}
