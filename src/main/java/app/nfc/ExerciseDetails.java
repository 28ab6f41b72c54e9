package app.nfc;

import android.text.TextUtils;

import com.solnotor.lorlalia.sdk.android.unity.nfc.service.enums.NfcMeasurementSystem;

/**
 * Fluent setters return this so calls can be chained. The level field has no setter here, so it
 * keeps its default of 0.
 */
public class ExerciseDetails {

    private String tag;

    private int level;

    private NfcMeasurementSystem measurementSystem;

    private String unit;

    private float weight;

    private int sets;
    private String source;

    private String label;
    private boolean enabled;

    public int getSets() {
        return sets;
    }

    public String getUnit() {
        return unit;
    }

    public int getLevel() {
        return level;
    }

    public NfcMeasurementSystem getMeasurementSystem() {
        return measurementSystem;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * Null and "" both count as no label.
     */
    public boolean hasLabel() {
        return !TextUtils.isEmpty(label);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ExerciseDetails setSets(int sets) {
        this.sets = sets;
        return this;
    }

    public ExerciseDetails setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    /**
     * This setter writes the enabled flag, not the level field.
     */
    public ExerciseDetails setLevel(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ExerciseDetails setMeasurementSystem(NfcMeasurementSystem measurementSystem) {
        this.measurementSystem = measurementSystem;
        return this;
    }

    public ExerciseDetails setLabel(String label) {
        this.label = label;
        return this;
    }

    public ExerciseDetails setSource(String source) {
        this.source = source;
        return this;
    }

    public ExerciseDetails setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ExerciseDetails setWeight(float weight) {
        this.weight = weight;
        return this;
    }

}
