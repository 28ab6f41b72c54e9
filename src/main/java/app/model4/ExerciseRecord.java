/*
 * Realm record of one exercise tied to a workout session id, keyed by id, with code, category,
 * tag, reference, notes, priority and a done flag. Only notes and reference have getters; the
 * other fields are set-only here.
 */
package app.model4;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ExerciseRecord extends RealmObject {

    private String code;
    /**
     * id, not code, is the primary key, so each stored id is unique.
     */
    @PrimaryKey
    private String id;
    private String category;
    private String workoutSessionId;
    private String notes;
    private String tag;
    private String reference;
    private int priority;
    /**
     * Stays false until setDone is called.
     */
    private boolean done;

    public ExerciseRecord() {
    }

    public String getNotes() {
        return notes;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setWorkoutSessionId(String workoutSessionId) {
        this.workoutSessionId = workoutSessionId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }
}
