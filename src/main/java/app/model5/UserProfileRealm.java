/*
 * Realm record with a title and a description. assignTitle and assignDescription forward to the
 * Realm setters, and the accessor pairs read and write the two private fields directly.
 */
package app.model5;

import io.realm.RealmObject;
import io.realm.app_model5_UserProfileRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class UserProfileRealm extends RealmObject implements app_model5_UserProfileRealmRealmProxyInterface {
    private String title;
    private String description;

    public void assignTitle(String title) {
        realmSet$title(title);
    }
    public void assignDescription(String description) { realmSet$description(description); }

    /**
     * As in the other records in this package, the object context is injected only for managed
     * proxy instances.
     */
    public UserProfileRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$title() { return title; }
    @Override
    public String realmGet$description() { return description; }
    @Override
    public void realmSet$description(String description) { this.description = description; }
    @Override
    public void realmSet$title(String title) { this.title = title; }
}
