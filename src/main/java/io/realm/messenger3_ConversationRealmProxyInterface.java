// Realm-generated proxy interface of messenger3.Conversation: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

import messenger3.LocalMetadataEntry;
import messenger3.LocalUser;

public interface messenger3_ConversationRealmProxyInterface {
    String realmGet$_description();
    io.realm.RealmList<LocalUser> realmGet$_users();
    String realmGet$_channel();
    LocalUser realmGet$_author();
    void realmSet$_title(String value);
    void realmSet$_unreadMessageCount(int value);
    String realmGet$_title();
    void realmSet$_users(io.realm.RealmList<LocalUser> value);
    void realmSet$_lastMessage(com.solnotor.lorlalia.v2.data.messenger.local.model.Message value);
    com.solnotor.lorlalia.v2.data.messenger.local.model.Message realmGet$_lastMessage();
    String realmGet$_id();
    void realmSet$_id(String value);
    void realmSet$_author(LocalUser value);
    int realmGet$_unreadMessageCount();
    void realmSet$_pictureUrl(String value);
    String realmGet$_pictureUrl();
    java.util.Date realmGet$_lastUpdate();
    void realmSet$_channel(String value);
    void realmSet$_lastUpdate(java.util.Date value);
    String realmGet$_type();
    io.realm.RealmList<LocalMetadataEntry> realmGet$_extData();
    void realmSet$_facilityId(String value);
    void realmSet$_type(String value);
    void realmSet$_extData(io.realm.RealmList<LocalMetadataEntry> value);
    String realmGet$_facilityId();
    void realmSet$_description(String value);
}
