/*
 * Realm row keyed by name that holds a PerformedActivity as Gson JSON bytes together with an
 * enabled flag. Name and payload have public setters; enabled is reachable only through
 * realmGet$enabled and realmSet$enabled.
 */
package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.PerformedActivity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_realm_FlagJsonRealmRealmProxyInterface;

public class FlagJsonRealm extends RealmObject implements app_realm_FlagJsonRealmRealmProxyInterface {

    @PrimaryKey
    private String name;
    private byte[] payload;
    /**
     * A primitive boolean, so rows never written through realmSet$enabled read back as false.
     */
    private boolean enabled;

    public FlagJsonRealm() {
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPayload(byte[] payload) {
        realmSet$payload(payload);
    }

    /**
     * Produces the bytes without storing them; pass the result to setPayload to keep it in this
     * row.
     */
    public byte[] serialize(PerformedActivity pActiv) {
        Gson gson = new Gson();
        String json = gson.toJson(pActiv);
        return json.getBytes();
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
