/*
 * Holds the mutable progress of a running routine. RoutineExecutorService creates it at start,
 * changes it every second and on each exercise change, and returns it as JSON when state is
 * requested. It records the index in the exercise list, whether rest or pause is active, the
 * current exercise's type, the elapsed seconds of the routine, and the seconds left in the
 * exercise and in the rest.
 */
package com.solnotor.lorlalia.sdk.android.tg_workout_engine.routine_engine;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutineState {

    /**
     * DURATION exercises count down on their own, while STEPS exercises wait for an external done
     * signal. toString returns the same text that toJsonString stores.
     */
    public enum ExType {
        DURATION("DURATION"),
        STEPS("STEPS");

        private final String name;

        private ExType(String s) {
            name = s;
        }

        public boolean equalsName(String otherName) {
            // The comparison is exact and case-sensitive, and null never matches.
            return (otherName == null) ? false : name.equals(otherName);
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * Whole seconds of unpaused time already processed by the tick loop.
     */
    private long elapsedRoutine;
    private int currentExercise;
    private boolean restMode;
    private ExType type;
    private boolean paused = false;
    /**
     * Seconds left in a DURATION exercise; the tick loop does not read it for STEPS exercises.
     */
    private long exerciseDuration;
    private long restDuration;


    /**
     * The parameter order differs from the field order: elapsedRoutine comes fifth. The executor
     * passes 0L there when it starts.
     */
    public RoutineState(int currentExercise, boolean restMode, ExType type, boolean paused, long elapsedRoutine, long exerciseDuration, long restDuration) {
        this.currentExercise = currentExercise;
        this.restMode = restMode;
        this.type = type;
        this.paused = paused;
        this.elapsedRoutine = elapsedRoutine;
        this.exerciseDuration = exerciseDuration;
        this.restDuration = restDuration;
    }

    public int getCurrentExercise() {
        return currentExercise;
    }

    public long getExerciseDuration() {
        return exerciseDuration;
    }

    public long getRestDuration() {
        return restDuration;
    }

    public boolean isRestMode() {
        return restMode;
    }

    public boolean isPaused() {
        return paused;
    }

    public long getElapsedRoutine() {
        return elapsedRoutine;
    }

    public ExType getType() {
        return type;
    }

    public void setCurrentExercise(int currentExercise) {
        this.currentExercise = currentExercise;
    }

    public void setExerciseDuration(long exerciseDuration) {
        this.exerciseDuration = exerciseDuration;
    }

    public void setRestDuration(long restDuration) {
        this.restDuration = restDuration;
    }

    public void setRestMode(boolean restMode) {
        this.restMode = restMode;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setElapsedRoutine(long elapsedRoutine) {
        this.elapsedRoutine = elapsedRoutine;
    }

    public void setType(ExType type) {
        this.type = type;
    }

    /**
     * The keys are fixed names that the receiver of the state event has to read back. If any put
     * fails, an empty string is returned instead of JSON.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key_current_ex", this.currentExercise);
            jsonObject.put("key_rest_mode", this.restMode);
            jsonObject.put("key_type", this.type.toString());
            jsonObject.put("key_pause", this.paused);
            jsonObject.put("key_elapsed_routine", this.elapsedRoutine);
            jsonObject.put("key_ex_dur", this.exerciseDuration);
            jsonObject.put("key_rest_dur", this.restDuration);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }
}
