// Stand-in for the accessor interface that Realm's annotation processor generates for
// app.model5.ActivityRealm (see RealmObject.java): one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model5_ActivityRealmRealmProxyInterface {
    String realmGet$muscleGroup();
    void realmSet$imageUrl(String imageUrl);
    Boolean realmGet$favorite();
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$displayName();
    void realmSet$displayName(String displayName);
    void realmSet$category(String category);
    String realmGet$category();
    String realmGet$equipment();
    String realmGet$imageUrl();
    void realmSet$muscleGroup(String muscleGroup);
    void realmSet$equipment(String equipment);
    String realmGet$name();
    void realmSet$name(String name);
    void realmSet$favorite(Boolean favorite);
}
