// Realm-generated proxy interface of app.realm.UuidEntityRealm: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface app_realm_UuidEntityRealmRealmProxyInterface {
    String realmGet$uuid();
    int realmGet$count();
    void realmSet$uuid(String uuid);
    String realmGet$comment();
    void realmSet$level(int level);
    void realmSet$comment(String comment);
    void realmSet$flag(boolean flag);
    String realmGet$label();
    void realmSet$label(String label);
    String realmGet$title();
    void realmSet$code(String code);
    void realmSet$title(String title);
    void realmSet$type(String type);
    String realmGet$type();
    boolean realmGet$flag();
    int realmGet$level();
    int realmGet$rank();
    void realmSet$rank(int rank);
    void realmSet$active(boolean active);
    boolean realmGet$active();
    String realmGet$description();
    String realmGet$code();
    void realmSet$description(String description);
    void realmSet$count(int count);
}
