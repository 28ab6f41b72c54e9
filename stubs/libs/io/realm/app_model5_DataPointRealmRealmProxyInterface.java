// Stand-in for the accessor interface that Realm's annotation processor generates for
// app.model5.DataPointRealm (see RealmObject.java): one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_model5_DataPointRealmRealmProxyInterface {
    void realmSet$entryId(int entryId);
    void realmSet$slot(int slot);
    long realmGet$timestampMillis();
    void realmSet$timestampMillis(long timestampMillis);
    void realmSet$note(String note);
    void realmSet$startTime(long startTime);
    String realmGet$note();
    int realmGet$yearWeek();
    int realmGet$entryId();
    int realmGet$yearMonth();
    void realmSet$yearWeek(int yearWeek);
    void realmSet$yearMonth(int yearMonth);
    int realmGet$slot();
    int realmGet$score();
    void realmSet$sourceType(int sourceType);
    int realmGet$workoutId();
    void realmSet$workoutId(int workoutId);
    long realmGet$startTime();
    int realmGet$sourceType();
    void realmSet$score(int score);
}
