// Realm-generated proxy interface of app.realm2.RealmRecord: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_realm2_RealmRecordRealmProxyInterface {
    boolean realmGet$active();
    void realmSet$operation(int level);
    void realmSet$usageType(String url);
    String realmGet$name();
    boolean realmGet$isMine();
    void realmSet$name(String address);
    void realmSet$nAttr(int sortOrder);
    String realmGet$id();
    boolean realmGet$visible();
    void realmSet$id(String name);
    String realmGet$label();
    void realmSet$equipmentTypeName(String description);
    void realmSet$label(String label);
    String realmGet$equipmentTypeName();
    void realmSet$visible(boolean visible);
    int realmGet$nAttr();
    void realmSet$code(String code);
    String realmGet$code();
    void realmSet$isMine(boolean selected);
    void realmSet$position(int position);
    String realmGet$usageType();
    int realmGet$position();
    int realmGet$operation();
    void realmSet$active(boolean active);
}
