// Realm-generated proxy interface of messenger3.Attachment: the field accessors that the
// annotation processor writes for the model: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface messenger3_AttachmentRealmProxyInterface {
    int realmGet$_duration();
    int realmGet$_width();
    void realmSet$_duration(int value);
    int realmGet$_size();
    void realmSet$_height(int value);
    void realmSet$_previewUrl(String value);
    void realmSet$_width(int value);
    int realmGet$_height();
    String realmGet$_previewUrl();
    String realmGet$_type();
    int realmGet$_uploading();
    void realmSet$_type(String value);
    void realmSet$_url(String value);
    void realmSet$_uploading(int value);
    String realmGet$_url();
    void realmSet$_size(int value);
}
