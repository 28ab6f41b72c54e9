/*
 * Realm row keyed by name holding TrainingPreferences as Gson JSON bytes. A caller names the row,
 * stores serialize's output with setPayload, and later gets the preferences back from
 * toTrainingPreferences, which decodes a fresh object on each call.
 */
package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingPreferences;

import io.realm.RealmObject;
import io.realm.app_realm_JsonStringRealmRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class JsonStringRealm extends RealmObject implements app_realm_JsonStringRealmRealmProxyInterface {

    @PrimaryKey
    private String name;
    private byte[] payload;

    public JsonStringRealm() {
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPayload(byte[] payload) {
        realmSet$payload(payload);
    }

    /**
     * Fields Gson skips, such as transient ones, are not written into the bytes and come back with
     * default values.
     */
    public byte[] serialize(TrainingPreferences pref) {
        Gson gson = new Gson();
        String json = gson.toJson(pref);
        return json.getBytes();
    }

    public TrainingPreferences toTrainingPreferences() {
        TrainingPreferences pref = null;
        try {
            Gson gson = new Gson();
            String json = new String(realmGet$payload());
            pref = gson.fromJson(json, TrainingPreferences.class);
        } catch (Exception ex) {
            // Any failure is printed to the error stream and the method returns null.
            ex.printStackTrace();
        }
        return pref;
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
