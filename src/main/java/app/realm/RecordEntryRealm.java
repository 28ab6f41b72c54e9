/*
 * Realm row keyed by name that holds a RecordEntry as Gson JSON bytes next to three plain columns:
 * code, label and count. Setters forward to the realmSet$ accessors; only code has a public
 * getter, and the full record comes back through toRecordEntry.
 */
package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_realm_RecordEntryRealmRealmProxyInterface;

public class RecordEntryRealm extends RealmObject
        implements app_realm_RecordEntryRealmRealmProxyInterface {

    @PrimaryKey
    private String name;
    private byte[] payload;
    /**
     * code, label and count are set separately from the payload; serialize does not fill them, so
     * callers must set them to keep them in step with the JSON.
     */
    private String code;
    private String label;
    private int count;

    public RecordEntryRealm() {
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$code() {
        return this.code;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public String realmGet$label() {
        return this.label;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public int realmGet$count() {
        return this.count;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public byte[] realmGet$payload() {
        return this.payload;
    }

    @Override
    public void realmSet$payload(byte[] payload) {
        this.payload = payload;
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public void setCount(int count) {
        realmSet$count(count);
    }

    public void setPayload(byte[] payload) {
        realmSet$payload(payload);
    }

    /**
     * The only public getter besides toRecordEntry; name, label and count are read through their
     * realmGet$ accessors.
     */
    public String getCode() {
        return realmGet$code();
    }

    /**
     * Returns bytes only; the row changes only when they are passed to setPayload.
     */
    public byte[] serialize(RecordEntry record) {
        Gson gson = new Gson();
        String json = gson.toJson(record);
        return json.getBytes();
    }

    public RecordEntry toRecordEntry() {
        RecordEntry record = null;
        try {
            Gson gson = new Gson();
            String json = new String(realmGet$payload());
            // Decoding a null payload throws inside the try, so the method returns null.
            record = gson.fromJson(json, RecordEntry.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return record;
    }
}
