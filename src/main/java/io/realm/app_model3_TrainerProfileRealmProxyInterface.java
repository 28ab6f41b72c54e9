// Realm-generated proxy interface of app.model3.TrainerProfile: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model3_TrainerProfileRealmProxyInterface {
    String realmGet$storedQualification();
    int realmGet$storedRatingCount();
    int realmGet$storedReviewCount();
    int realmGet$storedSlots();
    void realmSet$storedItems(io.realm.RealmList<app.model3.KeyedItem> value);
    int realmGet$storedYearsOfExperience();
    void realmSet$storedLanguages(String value);
    boolean realmGet$storedVerified();
    void realmSet$storedYearsOfExperience(int value);
    void realmSet$storedVerified(boolean value);
    String realmGet$storedLanguages();
    io.realm.RealmList<app.model3.KeyedItem> realmGet$storedItems();
    void realmSet$storedActive(boolean value);
    void realmSet$storedRatingCount(int value);
    String realmGet$storedId();
    void realmSet$storedId(String value);
    void realmSet$storedNotes(String value);
    void realmSet$storedAddress(String value);
    String realmGet$storedAddress();
    void realmSet$storedWebsite(String value);
    String realmGet$storedWebsite();
    java.util.Date realmGet$storedValidUntil();
    String realmGet$storedNotes();
    void realmSet$storedValidUntil(java.util.Date value);
    void realmSet$storedSlots(int value);
    void realmSet$storedDescription(String value);
    boolean realmGet$storedActive();
    String realmGet$storedDescription();
    void realmSet$storedReviewCount(int value);
    void realmSet$storedQualification(String value);
}
