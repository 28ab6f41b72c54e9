package app.model4;

import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ActivityTask extends RealmObject {

    @PrimaryKey
    private String exerciseId;
    private String status;
    private boolean synched;
    private String remarks;

    public ActivityTask() {
        // The status is stored as the enum's string form, so any value set later should use the
        // same form.
        status = PhysicalActivityStatusTypes.ToDo.toString();
        synched = false;
    }

    public String getNotes() {
        return exerciseId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isCompleted() {
        return synched;
    }

    public void setNotes(String notes) {
        this.exerciseId = notes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCompleted(boolean completed) {
        this.synched = completed;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }
}
