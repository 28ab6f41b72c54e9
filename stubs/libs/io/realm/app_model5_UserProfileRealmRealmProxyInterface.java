// Stand-in for the accessor interface that Realm's annotation processor generates for
// app.model5.UserProfileRealm (see RealmObject.java): one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model5_UserProfileRealmRealmProxyInterface {
    String realmGet$title();
    String realmGet$description();
    void realmSet$description(String description);
    void realmSet$title(String title);
}
