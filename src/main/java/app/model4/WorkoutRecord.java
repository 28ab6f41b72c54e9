/*
 * Realm record of a workout keyed by idcr, holding summary, location, duration in minutes,
 * category, code, notes, an int status and the full WorkoutSession2 as serialized bytes.
 * getPayloadModel rebuilds the session from those bytes with ModelSerializer. The bytes come only
 * through setPayload, so the plain fields and the payload match only if the caller sets both.
 */
package app.model4;

import serialization.ModelSerializer;

import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WorkoutRecord extends RealmObject {

    /**
     * A String key, unlike the int idcr of CounterRecord.
     */
    @PrimaryKey
    private String idcr;
    private String summary;
    private String location;
    private int durationMinutes;
    private String category;
    private String code;
    private byte[] payload;
    private int status;
    private String notes;

    public WorkoutRecord() {
    }

    /**
     * Deserializes the stored bytes on each call; any exception from ModelSerializer reaches the
     * caller, unlike TaggedPayload.getDecodedModel.
     */
    public WorkoutSession2 getPayloadModel() {
        return ModelSerializer.deserialize(payload, WorkoutSession2.class);
    }

    public String getIdcr() {
        return idcr;
    }

    public String getSummary() {
        return summary;
    }

    public String getLocation() {
        return location;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getNotes() {
        return notes;
    }

    public void setIdcr(String idcr) {
        this.idcr = idcr;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPayload(byte[] payloadBlob) {
        this.payload = payloadBlob;
    }

    /**
     * status has no getter in this class.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
