// Realm-generated proxy interface of app.model5.DataPointRealm: the field accessors that the
// annotation processor writes for the model (its realmGet/realmSet methods, here under the names the
// model implements).
package io.realm;

public interface app_model5_DataPointRealmRealmProxyInterface {
    int realmGet$entryId();
    String realmGet$note();
    int realmGet$score();
    int realmGet$slot();
    int realmGet$sourceType();
    long realmGet$startTime();
    long realmGet$timestampMillis();
    int realmGet$workoutId();
    int realmGet$yearMonth();
    int realmGet$yearWeek();
    void realmSet$entryId(int entryId);
    void realmSet$note(String note);
    void realmSet$score(int score);
    void realmSet$slot(int slot);
    void realmSet$sourceType(int sourceType);
    void realmSet$startTime(long startTime);
    void realmSet$timestampMillis(long timestampMillis);
    void realmSet$workoutId(int workoutId);
    void realmSet$yearMonth(int yearMonth);
    void realmSet$yearWeek(int yearWeek);
}
