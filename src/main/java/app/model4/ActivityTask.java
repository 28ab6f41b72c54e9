package app.model4;

import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;

import io.realm.RealmObject;

public class ActivityTask extends RealmObject {

    private String notes;
    private String status;
    private boolean completed;
    private String remarks;

    public ActivityTask() {
        // The status is stored as the enum's string form, so any value set later should use the
        // same form.
        status = PhysicalActivityStatusTypes.ToDo.toString();
        completed = false;
    }

    public String getNotes() {
        return notes;
    }

    public String getStatus() {
        return status;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }
}
