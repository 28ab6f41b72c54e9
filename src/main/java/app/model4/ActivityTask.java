/*
 * Realm record of an exercise's progress, keyed by exerciseId, holding a status string, a synched
 * flag and free-text remarks.
 */
package app.model4;

import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ActivityTask extends RealmObject {

    /**
     * Primary key: Realm stores at most one task per exerciseId.
     */
    @PrimaryKey
    private String exerciseId;
    private String status;
    private boolean synched;
    private String remarks;

    public ActivityTask() {
        status = PhysicalActivityStatusTypes.ToDo.toString();
        synched = false;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSynched() {
        return synched;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSynched(boolean synched) {
        this.synched = synched;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }
}
