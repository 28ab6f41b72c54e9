/*
 * Realm record keeping a TrainingProgram2 as serialized bytes under a name, with ModelSerializer
 * doing both conversions.
 */
package app.model4;

import serialization.ModelSerializer;

import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2;

import io.realm.RealmObject;

public class ModelPayload extends RealmObject {

    private String name;
    private byte[] payload;

    public ModelPayload() {
    }

    public TrainingProgram2 getModel() {
        return ModelSerializer.deserialize(payload, TrainingProgram2.class);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    /**
     * Only returns the bytes and leaves payload unchanged; pass them to setPayload to store them.
     */
    public byte[] serializeModel(TrainingProgram2 t) {
        return ModelSerializer.serialize(t);
    }
}
