/*
 * Holds the summary of one finished workout, with its label, calories, duration, reps, steps and
 * completion flag, together with the sync fields, and passes it between Android components as a
 * Parcelable. The display setters return this so calls can be chained, while the sync-field
 * setters return void. writeToParcel and the private Parcel constructor must handle the fields in
 * the same order, because CREATOR rebuilds each instance through that constructor.
 */
package com.solnotor.lorlalia.sdk.android.tg_workout_engine.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayWorkoutDone implements Parcelable {

    /**
     * The display fields are boxed types, so each one can stay null; writeValue and readValue
     * carry that null through the parcel.
     */
    protected String label;
    protected Integer calories;
    protected Long duration;
    protected Integer reps;
    protected Integer steps;
    protected Boolean completed;
    // A done workout kept for upload: the workout, the exercise range done and when.
    protected String workoutId;
    protected int startExercisePosition;
    protected int currentPosition;
    protected int exerciseToComplete;
    protected long timestamp;
    /**
     * Goes into the parcel as a single byte, 1 or 0.
     */
    protected boolean toSync;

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

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public int getStartExercisePosition() {
        return startExercisePosition;
    }

    public void setStartExercisePosition(int startExercisePosition) {
        this.startExercisePosition = startExercisePosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getExerciseToComplete() {
        return exerciseToComplete;
    }

    public void setExerciseToComplete(int exerciseToComplete) {
        this.exerciseToComplete = exerciseToComplete;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isToSync() {
        return toSync;
    }

    public void setToSync(boolean toSync) {
        this.toSync = toSync;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, which is why these nullable fields
        // survive the round trip. The read order in the Parcel constructor has to match this order
        // exactly, or values land in the wrong fields.
        dest.writeValue(this.label);
        dest.writeValue(this.duration);
        dest.writeValue(this.calories);
        dest.writeValue(this.reps);
        dest.writeValue(this.steps);
        dest.writeValue(this.completed);
        // writeString also accepts null, so workoutId can be unset.
        dest.writeString(this.workoutId);
        dest.writeInt(this.startExercisePosition);
        dest.writeInt(this.currentPosition);
        dest.writeInt(this.exerciseToComplete);
        dest.writeLong(this.timestamp);
        // This is read back as true for any byte other than 0.
        dest.writeByte((byte) (this.toSync ? 1 : 0));
    }

    /**
     * Leaves the boxed fields null, the ints and the timestamp 0, and toSync false until the
     * setters run.
     */
    public DisplayWorkoutDone() {
    }

    private DisplayWorkoutDone(Parcel in) {
        // Each cast must match the type written at the same position in writeToParcel; a mismatch
        // throws ClassCastException.
        this.label = (String) in.readValue(String.class.getClassLoader());
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        this.calories = (Integer) in.readValue(Integer.class.getClassLoader());
        this.reps = (Integer) in.readValue(Integer.class.getClassLoader());
        this.steps = (Integer) in.readValue(Integer.class.getClassLoader());
        this.completed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.workoutId = in.readString();
        this.startExercisePosition = in.readInt();
        this.currentPosition = in.readInt();
        this.exerciseToComplete = in.readInt();
        this.timestamp = in.readLong();
        this.toSync = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR field in order to unparcel
     * instances.
     */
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
