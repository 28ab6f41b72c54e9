/*
 * Realm row keyed by name that stores one RecordCategoryInfo as Gson JSON bytes. serialize turns
 * an object into bytes for setPayload, and toRecordCategoryInfo reverses it, building a new object
 * from the stored payload.
 */
package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordCategoryInfo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_realm_RecordCategoryInfoRealmRealmProxyInterface;

public class RecordCategoryInfoRealm extends RealmObject implements app_realm_RecordCategoryInfoRealmRealmProxyInterface {

    /**
     * As primary key, name is unique within the Realm table for this class.
     */
    @PrimaryKey
    private String name;
    private byte[] payload;

    public RecordCategoryInfoRealm() {

    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPayload(byte[] payload) {
        realmSet$payload(payload);
    }

    public byte[] serialize(RecordCategoryInfo recordCategoryInfo) {
        Gson gson = new Gson();
        String json = gson.toJson(recordCategoryInfo);
        // Encoded with the platform default charset, which matches the new String(byte[]) decode
        // in toRecordCategoryInfo.
        return json.getBytes();
    }

    public RecordCategoryInfo toRecordCategoryInfo() {
        RecordCategoryInfo recordCategoryInfo = null;
        try {
            Gson gson = new Gson();
            String json = new String(realmGet$payload());
            // Gson skips JSON keys that have no matching field in RecordCategoryInfo.
            recordCategoryInfo = gson.fromJson(json, RecordCategoryInfo.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return recordCategoryInfo;
    }

    @Override
    public byte[] realmGet$payload() {
        return this.payload;
    }

    @Override
    public void realmSet$payload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
