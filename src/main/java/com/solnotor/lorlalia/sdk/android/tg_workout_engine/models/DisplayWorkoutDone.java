package com.solnotor.lorlalia.sdk.android.tg_workout_engine.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrier for one finished workout's summary. Every field is a boxed type, so any of
 * them may be null and survive a parcel round trip as null.
 */
public class DisplayWorkoutDone implements Parcelable {

    protected String label;
    protected Integer calories;
    protected Long duration;
    protected Integer reps;
    protected Integer steps;
    protected Boolean completed;

    public String getLabel() {
        return this.label;
    }

    public Long getDuration() {
        return this.duration;
    }

    public DisplayWorkoutDone setLabel(String label) {
        this.label = label;
        return this;
    }

    public DisplayWorkoutDone setCalories(Integer calories) {
        this.calories = calories;
        return this;
    }

    public DisplayWorkoutDone setSteps(Integer steps) {
        this.steps = steps;
        return this;
    }

    public DisplayWorkoutDone setReps(Integer reps) {
        this.reps = reps;
        return this;
    }

    public DisplayWorkoutDone setDuration(Long timeInMsec) {
        this.duration = timeInMsec;
        return this;
    }

    public DisplayWorkoutDone setCompleted(Boolean completed) {
        this.completed = completed;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.label);
        dest.writeValue(this.duration);
        dest.writeValue(this.calories);
        dest.writeValue(this.reps);
        dest.writeValue(this.steps);
        dest.writeValue(this.completed);
    }

    public DisplayWorkoutDone() {
    }

    /**
     * Reads back in the same order writeToParcel writes. Swapping two reads would cast a value to
     * the wrong boxed type and throw ClassCastException.
     */
    private DisplayWorkoutDone(Parcel in) {
        this.label = (String) in.readValue(String.class.getClassLoader());
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        this.calories = (Integer) in.readValue(Integer.class.getClassLoader());
        this.reps = (Integer) in.readValue(Integer.class.getClassLoader());
        this.steps = (Integer) in.readValue(Integer.class.getClassLoader());
        this.completed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<DisplayWorkoutDone> CREATOR = new Parcelable.Creator<DisplayWorkoutDone>() {
        @Override
        public DisplayWorkoutDone createFromParcel(Parcel source) {
            return new DisplayWorkoutDone(source);
        }

        @Override
        public DisplayWorkoutDone[] newArray(int size) {
            return new DisplayWorkoutDone[size];
        }
    };
}
