/*
 * Realm row that stores one TrainingProgramSummary as Gson JSON bytes under a name. Callers store
 * the result of serialize with setPayload and read it back through toTraining, which returns a
 * newly decoded summary or null.
 */
package app.realm;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramSummary;

import io.realm.RealmObject;
import io.realm.app_realm_TrainingJsonRealmRealmProxyInterface;

public class TrainingJsonRealm extends RealmObject implements app_realm_TrainingJsonRealmRealmProxyInterface {

    /**
     * Not a primary key, so more than one row may carry the same name.
     */
    private String name;
    private byte[] payload;

    public TrainingJsonRealm() {

    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPayload(byte[] payload) {
        realmSet$payload(payload);
    }

    public byte[] serialize(TrainingProgramSummary trainingProgram) {
        Gson gson = new Gson();
        String json = gson.toJson(trainingProgram);
        return json.getBytes();
    }

    public TrainingProgramSummary toTraining() {
        TrainingProgramSummary summary = null;
        try {
            Gson gson = new Gson();
            String json = new String(realmGet$payload());
            // A null payload or invalid JSON ends in the catch, giving a null result.
            summary = gson.fromJson(json, TrainingProgramSummary.class);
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
