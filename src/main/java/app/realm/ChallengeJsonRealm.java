/*
 * Realm row storing one ChallengeSummary as Gson JSON bytes keyed by name. serialize only produces
 * the bytes; a caller stores them with setPayload and later reads them back through toChallenge,
 * which decodes the payload into a fresh ChallengeSummary.
 */
package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.challenges.model.ChallengeSummary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_realm_ChallengeJsonRealmRealmProxyInterface;

public class ChallengeJsonRealm extends RealmObject implements app_realm_ChallengeJsonRealmRealmProxyInterface {

    /**
     * Primary key: writing another row with the same name either conflicts with or replaces the
     * existing one, depending on the Realm write method used.
     */
    @PrimaryKey
    private String name;
    private byte[] payload;

    public ChallengeJsonRealm() {
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPayload(byte[] payload) {
        realmSet$payload(payload);
    }

    public byte[] serialize(ChallengeSummary summary) {
        Gson gson = new Gson();
        String json = gson.toJson(summary);
        return json.getBytes();
    }

    public ChallengeSummary toChallenge() {
        ChallengeSummary summary = null;
        try {
            Gson gson = new Gson();
            // With no payload set, new String(null) throws NullPointerException, which the catch
            // below turns into a null return.
            String json = new String(realmGet$payload());
            summary = gson.fromJson(json, ChallengeSummary.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return summary;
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
