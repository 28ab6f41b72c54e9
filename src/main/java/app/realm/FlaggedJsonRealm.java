package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.p2_2;

/**
 * Stores a ChallengeEntry as JSON bytes with a name and enabled flag; public getters wrap the
 * Realm accessors.
 */
public class FlaggedJsonRealm extends RealmObject implements p2_2 {

    @PrimaryKey
    private String name;
    private byte[] payload;
    private boolean enabled;

    public FlaggedJsonRealm() {
    }

    public void setName(String name) {
        b(name);
    }

    public void setPayload(byte[] payload) {
        e(payload);
    }

    public void setEnabled(boolean enabled) {
        x0(enabled);
    }

    /**
     * Returns bytes only, encoded with the platform default charset; the flag and name are set
     * separately.
     */
    public byte[] serialize(ChallengeEntry summary) {
        Gson gson = new Gson();
        String json = gson.toJson(summary);
        return json.getBytes();
    }

    /**
     * Returns null when the payload is null or is not valid JSON for ChallengeEntry.
     */
    public ChallengeEntry toChallengeEntry() {
        ChallengeEntry summary = null;
        try {
            Gson gson = new Gson();
            String json = new String(c());
            summary = gson.fromJson(json, ChallengeEntry.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return summary;
    }

    public String getName() {
        return a();
    }

    /**
     * Reads through T2 so the Realm accessor is used instead of the field.
     */
    public boolean isEnabled() {
        return T2();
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
    public byte[] c() {
        return this.payload;
    }

    @Override
    public void e(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public boolean T2() {
        return this.enabled;
    }

    @Override
    public void x0(boolean enabled) {
        this.enabled = enabled;
    }
}
