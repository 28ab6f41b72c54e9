/*
 * Realm row that keeps one JoinedChallenge as Gson JSON under a unique name. Writes go through
 * setName and setPayload, which forward to the realmSet$ accessors, and toChallenge2 decodes the
 * stored bytes back into a new object.
 */
package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.challenges.model.JoinedChallenge;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_realm_Challenge2JsonRealmRealmProxyInterface;

/**
 * Stores a JoinedChallenge as JSON bytes under a name; serialize only returns bytes, so the caller must
 * call setPayload.
 */
public class Challenge2JsonRealm extends RealmObject implements app_realm_Challenge2JsonRealmRealmProxyInterface {

    /**
     * Realm enforces uniqueness of the primary key, so one name maps to at most one stored
     * challenge.
     */
    @PrimaryKey
    private String name;
    private byte[] payload;

    public Challenge2JsonRealm() {
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPayload(byte[] payload) {
        realmSet$payload(payload);
    }

    public byte[] serialize(JoinedChallenge challenge) {
        Gson gson = new Gson();
        String json = gson.toJson(challenge);
        // Encodes with the platform default charset, the same one new String(byte[]) uses in
        // toChallenge2, so the round trip agrees.
        return json.getBytes();
    }

    public JoinedChallenge toChallenge2() {
        JoinedChallenge challenge = null;
        try {
            Gson gson = new Gson();
            String json = new String(realmGet$payload());
            challenge = gson.fromJson(json, JoinedChallenge.class);
        } catch (Exception ex) {
            // A missing payload or malformed JSON lands here: the stack trace is printed and the
            // method returns null instead of throwing.
            ex.printStackTrace();
        }
        return challenge;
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
}
