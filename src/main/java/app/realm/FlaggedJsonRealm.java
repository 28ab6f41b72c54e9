/*
 * Realm row keyed by name storing one ChallengeEntry as Gson JSON bytes plus an enabled flag.
 * Setters and getters forward to the realmSet$/realmGet$ accessors, serialize builds the bytes for
 * setPayload, and toChallengeEntry decodes them back.
 */
package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeEntry;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_realm_FlaggedJsonRealmRealmProxyInterface;

public class FlaggedJsonRealm extends RealmObject implements app_realm_FlaggedJsonRealmRealmProxyInterface {

    @PrimaryKey
    private String name;
    private byte[] payload;
    /**
     * Starts false on a new object until setEnabled is called.
     */
    private boolean enabled;

    public FlaggedJsonRealm() {
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPayload(byte[] payload) {
        realmSet$payload(payload);
    }

    public void setEnabled(boolean enabled) {
        realmSet$enabled(enabled);
    }

    /**
     * Returns a new byte array each time and leaves the stored payload untouched.
     */
    public byte[] serialize(ChallengeEntry summary) {
        Gson gson = new Gson();
        String json = gson.toJson(summary);
        return json.getBytes();
    }

    /**
     * Returns null both when no payload is stored and when the JSON cannot be parsed, so null
     * alone does not tell the two cases apart.
     */
    public ChallengeEntry toChallengeEntry() {
        ChallengeEntry summary = null;
        try {
            Gson gson = new Gson();
            String json = new String(realmGet$payload());
            summary = gson.fromJson(json, ChallengeEntry.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return summary;
    }

    /**
     * Goes through realmGet$name, the same way isEnabled reads the flag.
     */
    public String getName() {
        return realmGet$name();
    }

    /**
     * Reads through realmGet$enabled so the Realm accessor is used instead of the field.
     */
    public boolean isEnabled() {
        return realmGet$enabled();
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
    public byte[] realmGet$payload() {
        return this.payload;
    }

    @Override
    public void realmSet$payload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public boolean realmGet$enabled() {
        return this.enabled;
    }

    @Override
    public void realmSet$enabled(boolean enabled) {
        this.enabled = enabled;
    }
}
