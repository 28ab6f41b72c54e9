// Stand-in for the accessor interface that Realm's annotation processor generates for
// app.model5.SettingsRealm (see RealmObject.java): one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model5_SettingsRealmRealmProxyInterface {
    void realmSet$level(String level);
    void realmSet$goal(String goal);
    long realmGet$createdMillis();
    String realmGet$level();
    void realmSet$durationMillis(long durationMillis);
    void realmSet$exercises(RealmList exercises);
    String realmGet$trainer();
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$category();
    void realmSet$category(String category);
    void realmSet$createdMillis(long createdMillis);
    void realmSet$trainer(String trainer);
    RealmList realmGet$exercises();
    long realmGet$durationMillis();
    String realmGet$goal();
    String realmGet$imageUrl();
    void realmSet$imageUrl(String imageUrl);
}
