package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.challenges.model.RecordEntry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.d2_2;

/**
 * Holds a RecordEntry as JSON bytes, plus code, label and count kept as separate columns alongside
 * it.
 */
public class RecordEntryRealm extends RealmObject
        implements d2_2 {

    @PrimaryKey
    private String name;
    private byte[] payload;
    private String code;
    private String label;
    private int count;

    public RecordEntryRealm() {
    }

    @Override
    public String a() {
        return this.name;
    }

    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public String a3() {
        return this.code;
    }

    @Override
    public void h4(String code) {
        this.code = code;
    }

    @Override
    public String d0() {
        return this.label;
    }

    @Override
    public void l0(String label) {
        this.label = label;
    }

    @Override
    public int n3() {
        return this.count;
    }

    @Override
    public void w0(int count) {
        this.count = count;
    }

    @Override
    public byte[] c() {
        return this.payload;
    }

    @Override
    public void e(byte[] payload) {
        this.payload = payload;
    }

    public void setName(String name) {
        b(name);
    }

    public void setLabel(String label) {
        l0(label);
    }

    public void setCode(String code) {
        h4(code);
    }

    public void setCount(int count) {
        w0(count);
    }

    public void setPayload(byte[] payload) {
        e(payload);
    }

    public String getCode() {
        return a3();
    }

    /**
     * Only returns the bytes; code, label and count are not derived from the record here and must
     * be set separately.
     */
    public byte[] serialize(RecordEntry record) {
        Gson gson = new Gson();
        String json = gson.toJson(record);
        // Encoded with the platform default charset, matching new String on read.
        return json.getBytes();
    }

    /**
     * Returns null if the payload is null or not valid JSON for RecordEntry; exceptions are
     * swallowed.
     */
    public RecordEntry toRecordEntry() {
        RecordEntry record = null;
        try {
            Gson gson = new Gson();
            String json = new String(c());
            record = gson.fromJson(json, RecordEntry.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return record;
    }
}
