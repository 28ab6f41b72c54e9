/*
 * Realm record of a range from a start to an end value with a step, keyed by timestamp and
 * carrying an id and a toSync flag.
 */
package app.model4;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RangeRecord extends RealmObject {

    /**
     * Timestamp is the primary key, so two ranges stored with the same timestamp collide.
     */
    @PrimaryKey
    private long timestamp;
    private String id;
    private int step;
    private int startValue;
    private int endValue;
    private boolean toSync;

    public RangeRecord() {
        // Both bounds start at -1 instead of 0, while step keeps 0 and toSync stays false.
        startValue = -1;
        endValue = -1;
    }

    public String getId() {
        return id;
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

    public boolean isToSync() {
        return toSync;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setToSync(boolean toSync) {
        this.toSync = toSync;
    }
}
