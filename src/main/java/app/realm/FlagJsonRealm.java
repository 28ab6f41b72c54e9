package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.PerformedActivity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.j2_2;

/**
 * Stores a PerformedActivity as JSON bytes with an enabled flag; no read-back method is defined
 * here.
 */
public class FlagJsonRealm extends RealmObject implements j2_2 {

    @PrimaryKey
    private String name;
    private byte[] payload;
    private boolean enabled;

    public FlagJsonRealm() {
    }

    public void setName(String name) {
        b(name);
    }

    public void setPayload(byte[] payload) {
        e(payload);
    }

    /**
     * Only produces bytes in the platform default charset; the caller must store them with
     * setPayload.
     */
    public byte[] serialize(PerformedActivity pActiv) {
        Gson gson = new Gson();
        String json = gson.toJson(pActiv);
        return json.getBytes();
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
    public boolean i0() {
        return this.enabled;
    }

    @Override
    public void s0(boolean enabled) {
        this.enabled = enabled;
    }
}
