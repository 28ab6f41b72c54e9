// Realm-generated proxy interface of app.model3.ProviderProfile: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model3_ProviderProfileRealmProxyInterface {
    String realmGet$storedIntroduction();
    String realmGet$storedContact();
    io.realm.RealmList<app.model3.Label> realmGet$storedSkills();
    void realmSet$storedPhone(String value);
    void realmSet$storedContact(String value);
    io.realm.RealmList<app.model3.Label> realmGet$storedExpertises();
    String realmGet$storedPhone();
    String realmGet$storedAddress();
    void realmSet$storedTitle(String value);
    String realmGet$storedNotes();
    void realmSet$storedImages(io.realm.RealmList<app.model3.Label> value);
    String realmGet$storedId();
    void realmSet$storedSkills(io.realm.RealmList<app.model3.Label> value);
    void realmSet$storedId(String value);
    void realmSet$storedLocation(String value);
    io.realm.RealmList<app.model3.Label> realmGet$storedImages();
    void realmSet$storedAvailableDates(io.realm.RealmList<app.model3.ServiceEntry> value);
    void realmSet$storedAddress(String value);
    void realmSet$storedAvatarUrl(String value);
    String realmGet$storedAvatarUrl();
    java.util.Date realmGet$storedValidUntil();
    void realmSet$storedValidUntil(java.util.Date value);
    io.realm.RealmList<app.model3.ServiceEntry> realmGet$storedAvailableDates();
    String realmGet$storedHeadline();
    void realmSet$storedSummary(String value);
    void realmSet$storedExpertises(io.realm.RealmList<app.model3.Label> value);
    String realmGet$storedTitle();
    String realmGet$storedPolicy();
    void realmSet$storedHeadline(String value);
    String realmGet$storedSummary();
    void realmSet$storedNotes(String value);
    void realmSet$storedIntroduction(String value);
    String realmGet$storedLocation();
    void realmSet$storedPolicy(String value);
}
