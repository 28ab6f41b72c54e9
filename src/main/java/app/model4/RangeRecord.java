package app.model4;

import io.realm.RealmObject;

/**
 * Stored range. A start or end of -1 is the default until it is set.
 */
public class RangeRecord extends RealmObject {

    private long timestamp;
    private String label;
    private int step;
    private int startValue;
    private int endValue;
    private boolean enabled;

    public RangeRecord() {
        // -1 is the value of an unset start and end, since 0 may be a real value.
        startValue = -1;
        endValue = -1;
    }

    public String getLabel() {
        return label;
    }

    public int getStartValue() {
        return startValue;
    }

    public int getStep() {
        return step;
    }

    public int getEndValue() {
        return endValue;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
