/*
 * Persists the state of a workout engine on the device. Scalar values (the current session idcr,
 * the suggested workout id and sync dates) go to a private SharedPreferences file, and records go
 * to a Realm database. updateCurrentWorkoutSession writes the current session as one WorkoutRecord
 * plus one ActivityTask row per exercise, keyed as idcr and position joined by an underscore, and
 * getCurrentWorkoutSession reads it back. The exercise lookups and status updates rebuild that key
 * from the stored idcr, so they only find rows after a session has been saved. Each ActivityTask
 * carries a synched flag: local edits clear it, and the getUnsynced methods collect those rows.
 * Methods that touch Realm open their own instance from WorkoutEngineInitializer.realm on each
 * call rather than holding one.
 */
package com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.TrainingEfficacyTypes;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.models.DisplayWorkoutDone;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfile;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityItem;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityStatusTypes;
import com.solnotor.lorlalia.sdk.android.training.model.RecentTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingTarget;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSessionResult;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSessionTypes;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import serialization.ModelSerializer;
import util.PhysicalActivityComparator;

import app.workout4.WorkoutEngineInitializer;

import app.model4.ActivityDetail;
import app.model4.ActivityTask;
import app.model4.CounterRecord;
import app.model4.ExerciseRecord;
import app.model4.ModelPayload;
import app.model4.RangeRecord;
import app.model4.TaggedPayload;
import app.model4.WorkoutRecord;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class DataStorageTgWorkoutEngine {

    /**
     * Used to read the debugLogging boolean resource that guards each log line, and to open the
     * preferences file.
     */
    protected Context context;
    /**
     * Private preferences file holding the current session idcr, the suggested workout id and the
     * sync dates; clearAll empties it.
     */
    protected SharedPreferences preferences;

    /**
     * Package-private, so callers outside the package go through create. The preferences file is
     * opened once here and shared by every method of the instance.
     */
    DataStorageTgWorkoutEngine(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("data_store_tg_engine", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new instance on each call; separate instances still see the same data because they
     * open the same preferences file and the same Realm configuration.
     */
    public static DataStorageTgWorkoutEngine create(Context context) {
        return new DataStorageTgWorkoutEngine(context);
    }

    /**
     * Parses a stored WorkoutSession JSON with a Gson that has DateDeserializer registered for
     * Date fields. Exceptions are not caught here; both callers wrap the call in try/catch and
     * return null on failure.
     */
    private static WorkoutSession parseDisplayWorkout(String workout) {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();

        return gson.fromJson(workout, WorkoutSession.class);
    }

    /**
     * Returns null instead of throwing when the JSON cannot be parsed, so getWorkoutDetailsById
     * yields null for a corrupt label.
     */
    private static WorkoutSessionResult parseWorkoutDetails(String workoutDetails) {

        try
        {
            Gson gson = new Gson();
            return gson.fromJson(workoutDetails, WorkoutSessionResult.class);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Plain Gson JSON of a target; saveSimpleTargets stores it in the imageUrl column and catches
     * the declared exception for each target.
     */
    private String serializeTrainingTarget(TrainingTarget target) throws Exception {

        Gson gson = new Gson();
        return gson.toJson(target);

    }

    /**
     * Appends the delimiter after every element, including the last, so tags a and b with ";" give
     * "a;b;". A null list and an empty list both give the empty string.
     */
    private String joinStrings(List<String> list, String delimiter) {
        String result = "";
        if (list == null)
            return result;
        for (String msg : list) {
            result += msg + delimiter;
        }
        return result;
    }

    /**
     * Rebuilds the exercise rows for a session in one transaction. Synched rows are deleted first,
     * whatever session they belong to. Each exercise then gets an id of idcr and position joined
     * by an underscore, so idcr 42 and position 3 give "42_3". An exercise is skipped when an
     * unsynched row with that id is still present, which lets local edits not yet uploaded win
     * over the incoming copy. All other exercises are written as new rows marked synched.
     */
    private void updateSessionExercises(WorkoutSession2 workoutSession2) {
        long start = System.currentTimeMillis();
        List<WorkoutPhysicalActivity> exercises = workoutSession2.getExercises();
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        r.beginTransaction();

        //CLEAN ALL SYNCHED EXERCISES
        r.where(ActivityTask.class)
                .equalTo("synched", true)
                .findAll().deleteAllFromRealm();

        // Nothing is written until after the loop, so this set stays exactly the unsynched rows
        // left after the delete above.
        RealmResults<ActivityTask> exercisesToCheck = r.where(ActivityTask.class)
                .equalTo("synched", false)
                .findAll();

        ArrayList<ActivityTask> exercisesTsynch = new ArrayList<>();
        for (WorkoutPhysicalActivity exercise : exercises) {
            // Same key format that markExercisesSynched, updateCurrentExercise and the getters
            // build by string concatenation.
            String checkId = String.format("%d_%d", workoutSession2.getIdCr(), exercise.getPosition() );
            boolean toInsert = true;
            // Linear scan for each exercise, so the cost grows with the number of exercises times
            // the number of unsynched rows.
            for (ActivityTask at : exercisesToCheck) {
                if (at.getExerciseId().equals(checkId)) {
                    toInsert = false;
                    break;
                }
            }


            if (toInsert) {
                ActivityTask a = new ActivityTask();
                a.setExerciseId(checkId);
                a.setStatus(exercise.getExecutionStatus().toString());
                // New rows mirror the incoming data, so they start as synched. They are not
                // reported by the getUnsynced methods until a local edit clears the flag.
                a.setSynched(true);
                a.setRemarks(serializePhysicalActivity(exercise));

                if (this.context.getResources().getBoolean(R.bool.debugLogging))
                    Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> updateCurrentWorkoutSessionExercises Activity: " + exercise.getName() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
                exercisesTsynch.add(a);
            }
        }
        // Written in one batch. The transaction begun above covers both the delete and this write,
        // so the replacement is committed as one change.
        r.copyToRealmOrUpdate(exercisesTsynch);

        //WE HAVE TO COMMIT THIS NOW
        r.commitTransaction();
        r.close();
    }

    /**
     * Returns null on malformed JSON; getUnsyncedDoneExercises filters such nulls out, while the
     * other callers keep them.
     */
    private WorkoutPhysicalActivity parsePhysicalActivity(String physicalActivity) {
        try
        {
            Gson toBind = new Gson();
            return toBind.fromJson(physicalActivity, WorkoutPhysicalActivity.class);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the single stored program. If decoding the payload throws, the payload row is deleted,
     * so later calls return null instead of failing again; this call returns null as well.
     */
    public TrainingProgram2 getSavedSession() {
        TrainingProgram2 toReturn = null;
        Realm realm = Realm.getInstance(WorkoutEngineInitializer.realm);
        // Only the first ModelPayload is read, matching saveTrainingSession, which replaces the
        // previous one before storing a new one.
        ModelPayload savedSessionPayload = realm.where(ModelPayload.class).findFirst();
        try {
            if(savedSessionPayload != null) {
                toReturn = savedSessionPayload.getModel();
            }
        } catch (Exception ex) {
            realm.beginTransaction();
            savedSessionPayload.deleteFromRealm();
            realm.commitTransaction();
        } finally {
            realm.close();
        }
        return toReturn;
    }

    /**
     * Looks up the CounterRecord whose idcr matches and parses its label, which holds the Gson
     * JSON written by addWorkoutDetails. Returns null when no record exists or when the label
     * fails to parse.
     */
    public WorkoutSessionResult getWorkoutDetailsById(Integer workoutIdCr) {


        long start = System.currentTimeMillis();
        WorkoutSessionResult toReturn = null;
        Realm realm = Realm.getInstance(WorkoutEngineInitializer.realm);
        CounterRecord dbCounter = realm.where(CounterRecord.class)
                .equalTo("idcr", workoutIdCr)
                .findFirst();
        if (dbCounter == null) {
            realm.close();
            return null;
        }
        toReturn = parseWorkoutDetails(dbCounter.getLabel());
        realm.close();

        // Elapsed milliseconds divided by 1000.0 give seconds, so 1500 ms logs 1.5. Every timing
        // log in this class uses the same formula.
        if (this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> getWorkoutDetails idcr: " + toReturn.getWorkoutSession().getIdCr() + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        return toReturn;
    }

    /**
     * Finds the range record keyed by both the display workout id and the timestamp, then uses its
     * start value as the idcr for getWorkoutDetailsById. For example, a record with start value 42
     * returns the details that addWorkoutDetails stored for session idcr 42.
     */
    public WorkoutSessionResult getWorkoutDetailsFromDone(String workoutId, long dsmId) {

        long start = System.currentTimeMillis();

        WorkoutSessionResult toReturn = null;
        Realm realm = Realm.getInstance(WorkoutEngineInitializer.realm);

        RangeRecord rangeRecord = realm.where(RangeRecord.class)
                .equalTo("timestamp", dsmId)
                .equalTo("id", workoutId)
                .findFirst();
        if (rangeRecord == null) {
            realm.close();
            return null;
        }

        // Records saved by addDisplayWorkoutToSync have toSync set to true. Only records saved by
        // markDisplayWorkoutSynched, where it is false, lead on to details.
        if(rangeRecord.isToSync()) {
            realm.close();
            return null;
        }

        //GET THE CORRESPONDING DETAILS
        toReturn = getWorkoutDetailsById(rangeRecord.getStartValue());
        realm.close();
        if(toReturn == null) {
            return null;
        }

        if (this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> getWorkoutDetailsFromWorkoutIdDone idcr: " + toReturn.getWorkoutSession().getIdCr() + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        return toReturn;
    }

    private String serializePhysicalActivity(WorkoutPhysicalActivity physicalActivity) {
        Gson gson = new Gson();
        return gson.toJson(physicalActivity);
    }

    /**
     * For each position, rebuilds the key from the current session idcr and sets synched on the
     * matching row. Each position commits its own transaction, so positions handled before a
     * failure stay marked. Positions without a row are logged and skipped. With no stored idcr the
     * concatenated key starts with "null_", so no row matches.
     */
    public void markExercisesSynched(List<Integer> workoutPhysicalActivityIDs) {
        long start = System.currentTimeMillis();
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        for (Integer workoutPhysicalActivityID : workoutPhysicalActivityIDs) {
            String workoutIdCr = getCurrentSessionWorkoutId();
            String exerciseId = workoutIdCr + "_" + workoutPhysicalActivityID;
            ActivityTask task = r.where(ActivityTask.class)
                    .equalTo("exerciseId", exerciseId)
                    .findFirst();
            if (task == null) {
                if (this.context.getResources().getBoolean(R.bool.debugLogging))
                    Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> markCurrentExerciseAsSynched: Error no activity found in the current session or no sessions is opened" + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
                continue;
            }
            r.beginTransaction();
            task.setSynched(true);
            if (this.context.getResources().getBoolean(R.bool.debugLogging))
                Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> markCurrentExerciseAsSynched Activity: " + task.getExerciseId() + "Sync :" + task.isSynched() + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
            // The row is already managed, so the setter above has changed it inside the
            // transaction; this call writes the same object back before the commit.
            r.copyToRealmOrUpdate(task);
            r.commitTransaction();
        }
        r.close();
    }

    public void markExercisesDoneOrNot(List<Integer> workoutPhysicalActivityIDs, boolean status) {
        long start = System.currentTimeMillis();
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        for (Integer workoutPhysicalActivityID : workoutPhysicalActivityIDs) {
            String workoutIdCr = getCurrentSessionWorkoutId();
            String exerciseId = workoutIdCr + "_" + workoutPhysicalActivityID;
            ActivityTask task = r.where(ActivityTask.class).equalTo("exerciseId", exerciseId).findFirst();
            if (task == null) {
                if (this.context.getResources().getBoolean(R.bool.debugLogging))
                    Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> markCurrentExercisesAsDoneOrNot: Error no activity :" + workoutPhysicalActivityID + " found in the current session or no sessions is opened" + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
                continue;
            }


            r.beginTransaction();
            task.setStatus((status ? PhysicalActivityStatusTypes.Done : PhysicalActivityStatusTypes.ToDo).toString());
            // A cleared flag also keeps the row out of the delete in updateSessionExercises and
            // makes it win over incoming data there.
            task.setSynched(false);
            if (this.context.getResources().getBoolean(R.bool.debugLogging))
                Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> markCurrentExercisesAsDoneOrNot Activity: " + task.getExerciseId() + task.getStatus() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
            r.copyToRealmOrUpdate(task);
            r.commitTransaction();
        }
        r.close();
    }

    /**
     * Stores a range record with toSync set to false. The start value given here is the one
     * getWorkoutDetailsFromDone later uses as an idcr.
     */
    public void markDisplayWorkoutSynched(String workoutId, long currentDIsplayWorkout, int startExercisePosition, int exerciseToComplete)
    {
        long start = System.currentTimeMillis();
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);

        r.beginTransaction();
        RangeRecord record = new RangeRecord();
        record.setTimestamp(currentDIsplayWorkout);
        record.setId(workoutId);
        record.setToSync(false);
        // The start position is stored as the start value and exerciseToComplete as the end value;
        // getDisplayWorkoutsToSync hands them back under those two names.
        record.setStartValue(startExercisePosition);
        record.setEndValue(exerciseToComplete);
        r.copyToRealmOrUpdate(record);
        r.commitTransaction();
        if (this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> markDisplayWorkoutSynched: " + record.getId() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        r.close();
    }

    /**
     * Plain Gson output, read back by parseDisplayWorkout.
     */
    private String serializeDisplayWorkout(WorkoutSession workoutSession) {
        Gson gson = new Gson();
        return gson.toJson(workoutSession);
    }

    /**
     * Rebuilds a WorkoutSession2 from its stored row and exercise rows. Any exception returns
     * null, for example a non-numeric idcr or a notes value that is not a WorkoutSessionTypes
     * name.
     */
    private WorkoutSession2 buildWorkoutSession(WorkoutRecord sessionRow, List<ActivityTask> exercisesRows, Realm r) {
        try
        {
            WorkoutSession2 finalWorkout;

            // The payload is the session serialized without its exercises. The scalar fields below
            // are restored from the row's columns, and the exercises come from the separate rows.
            finalWorkout = sessionRow.getPayloadModel();

            // The idcr is held as text, as written by updateCurrentWorkoutSession.
            finalWorkout.setIdCr(Integer.valueOf(sessionRow.getIdcr()));
            finalWorkout.setName(sessionRow.getSummary());
            finalWorkout.setPictureUrl(sessionRow.getLocation());
            finalWorkout.setWorkoutType(WorkoutSessionTypes.valueOf(sessionRow.getNotes()));
            finalWorkout.setWorkoutSessionId(sessionRow.getCode());
            // -1 is the marker that updateCurrentWorkoutSession writes when efficacy or its
            // quality was missing, so it maps back to null.
            if (sessionRow.getDurationMinutes() == -1)
                finalWorkout.setWorkoutEfficacy((Integer) null);
            else
                finalWorkout.setWorkoutEfficacy(sessionRow.getDurationMinutes());
            // An empty category is the matching marker for a missing quality; any other value must
            // be a TrainingEfficacyTypes name, or valueOf throws and the whole rebuild returns
            // null.
            if (TextUtils.isEmpty(sessionRow.getCategory()))
                finalWorkout.setWorkoutEfficacyQuality((TrainingEfficacyTypes) null);
            else
                finalWorkout.setWorkoutEfficacyQuality(TrainingEfficacyTypes.valueOf(sessionRow.getCategory()));

            List<WorkoutPhysicalActivity> deserializedExercises = new ArrayList<>();
            for (ActivityTask exercise : exercisesRows) {
                // Each row's remarks column holds one exercise as Gson JSON; a row that fails to
                // parse adds a null entry.
                deserializedExercises.add(parsePhysicalActivity(exercise.getRemarks()));
            }
            //SORT UIS ACTIVITY LIST
            PhysicalActivityComparator compar = new PhysicalActivityComparator();
            // The rows arrive in query order, so the list is sorted by PhysicalActivityComparator
            // before it is attached.
            Collections.sort(deserializedExercises, compar);

            finalWorkout.setExercises(deserializedExercises);
            return finalWorkout;
        }
        catch (Exception ex)
        {
            // Any failure, including a null payload model, is logged and becomes a null session
            // for getCurrentWorkoutSession.
            Log.e("CurrentWorkout", "NullPointerException", ex);
            return null;
        }
    }

    /**
     * commit writes synchronously, so the next read sees the new idcr. SharedPreferences treats a
     * null value as removal, so after clearCurrentWorkoutSession passes null,
     * getCurrentSessionWorkoutId returns its null default.
     */
    public void setCurrentSessionWorkoutId(String workoutIdCr) {
        preferences.edit().putString("current_session_workout_id", workoutIdCr).commit();
    }

    /**
     * Synchronous write; getSuggestedWorkoutId reads it back, with null as the default.
     */
    public void setSuggestedWorkoutId(String workoutId) {
        preferences.edit().putString("suggested_workout_id", workoutId).commit();
    }

    /**
     * Stored with commit, so the value is on disk by the time this returns.
     */
    public void setLastSyncDateAllTargets(long date) {
        preferences.edit().putLong("last_sync_date_all_targets", date).commit();
    }

    /**
     * Read back by getLastSyncDateAllWorkouts, which yields 0 before the first call.
     */
    public void setLastSyncDateAllWorkouts(long date) {
        preferences.edit().putLong("last_sync_date_all_workouts", date).commit();
    }

    /**
     * Each target's own target string is the preference key, so every target keeps a separate
     * date. All of them are written in a single commit, and getLastSyncDateOfTarget reads these
     * keys back.
     */
    public void setTargetsSyncDate(ArrayList<TrainingTarget> targets, long date) {
        SharedPreferences.Editor editor = preferences.edit();
        for (TrainingTarget target : targets) {
            editor.putLong(target.getTarget(), date);
        }
        editor.commit();
    }

    /**
     * Stores each profile as a TaggedPayload whose text is the id followed by the type name, so
     * the same profile id can appear once per RecentTypes value. The recentType column is what
     * getRecentActivities and clearRecentActivities filter on. All profiles are written in one
     * transaction.
     */
    public void saveRecentActivities(List<ActivityProfile> physicalActivityList, RecentTypes recentType) {
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        r.beginTransaction();
        for (ActivityProfile activityProfile : physicalActivityList) {
            //save as payload
            TaggedPayload tPayload = new TaggedPayload();
            tPayload.setText(activityProfile.getId() + recentType.toString());
            tPayload.setRecentType(recentType.toString());
            tPayload.setPayload(ModelSerializer.serialize(activityProfile));
            r.copyToRealmOrUpdate(tPayload);
        }
        r.commitTransaction();
        r.close();
    }

    /**
     * Uses apply rather than commit, so the write reaches disk asynchronously, although in-memory
     * reads see it at once.
     */
    public void setLastSyncDateRecentActivities(long date) {
        preferences.edit().putLong("last_sync_date_recent_physical_activities", date).apply();
    }

    /**
     * Maps each target onto an ActivityDetail, with the full target JSON in imageUrl. The
     * collected rows are then inserted in one transaction after the loop, using copyToRealm, which
     * inserts rather than updating existing rows. A target whose serialization throws is left out
     * of the batch.
     */
    public void saveSimpleTargets(List<TrainingTarget> trainingTargets) {

        Realm realm = Realm.getInstance(WorkoutEngineInitializer.realm);
        ArrayList<ActivityDetail> percorso = new ArrayList<>();

        for (TrainingTarget element : trainingTargets) {
            long start = System.currentTimeMillis();
            ActivityDetail simpleTargetRealm = new ActivityDetail();
            simpleTargetRealm.setTitle(element.getTarget());
            simpleTargetRealm.setSubtitle(element.getImageUrl());
            simpleTargetRealm.setLocation(element.getIconUrl());
            simpleTargetRealm.setInstructor(element.getName());
            simpleTargetRealm.setCapacity(element.getOrder());

            try {
                String serializedTarget = serializeTrainingTarget(element);
                simpleTargetRealm.setImageUrl(serializedTarget);

                percorso.add(simpleTargetRealm);
                if (this.context.getResources().getBoolean(R.bool.debugLogging))
                    Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> addSimpleTarget: " + element.getName() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
            } catch (Exception e) {
                e.printStackTrace();
                realm.close();
            }
        }
        realm.beginTransaction();
        realm.copyToRealm(percorso);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Overwrites the stored JSON of one exercise of the current session, found by idcr and
     * position, and clears synched so the change is reported as pending. If no matching row
     * exists, nothing is written.
     */
    public void updateCurrentExercise(WorkoutPhysicalActivity exerciseToUpdate) {
        long start = System.currentTimeMillis();
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        r.beginTransaction();
        String workoutidcr = getCurrentSessionWorkoutId();

        ActivityTask exerciseRow = r.where(ActivityTask.class)
                .equalTo("exerciseId", workoutidcr + "_" + exerciseToUpdate.getPosition().toString())
                .findFirst();

        if (exerciseRow == null) {
            if (this.context.getResources().getBoolean(R.bool.debugLogging))
                Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> updateCurrentExercise: Error no activity found in the current session or no sessions is opened" + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
            r.close();
            return;
        }

        exerciseRow.setRemarks(serializePhysicalActivity(exerciseToUpdate));
        exerciseRow.setSynched(false);
        if (this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> updateCurrentExercise Activity: " + exerciseToUpdate.getName() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        r.copyToRealmOrUpdate(exerciseRow);
        r.commitTransaction();
        r.close();
    }

    /**
     * Saves a session as the current one. Its idcr goes to preferences, its scalar fields to a
     * WorkoutRecord, and its exercises to ActivityTask rows through updateSessionExercises. That
     * last step runs in a transaction of its own, after this one commits.
     */
    public void updateCurrentWorkoutSession(WorkoutSession2 currentWorkoutSession, String workoutId) {
        long start = System.currentTimeMillis();

        //SAVE THE CURRENT SESSION
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);

        // Stored as text, both here and in the record below; buildWorkoutSession parses it back
        // with Integer.valueOf.
        setCurrentSessionWorkoutId(String.valueOf(currentWorkoutSession.getIdCr()));
        WorkoutRecord workoutRecord = new WorkoutRecord();

        workoutRecord.setIdcr(String.valueOf(currentWorkoutSession.getIdCr()));
        workoutRecord.setCode(currentWorkoutSession.getWorkoutSessionId());
        workoutRecord.setSummary(currentWorkoutSession.getName());
        workoutRecord.setLocation(currentWorkoutSession.getPictureUrl());
        // Stored by enum name so that buildWorkoutSession can restore it with
        // WorkoutSessionTypes.valueOf.
        workoutRecord.setNotes(currentWorkoutSession.getWorkoutType().toString());
        // New rows get status 0. closeCurrentWorkoutSession sets it to 1.
        workoutRecord.setStatus(0);

        // The list is held aside because exercises are cleared for the serialization only, which
        // keeps them out of the payload since each one lives in its own row. They are put back
        // afterwards, so the caller's object and updateSessionExercises still see the full list.
        List<WorkoutPhysicalActivity> activities = currentWorkoutSession.getExercises();

        //EXCLUDE EXERCISES
        currentWorkoutSession.setExercises(null);

        workoutRecord.setPayload(ModelSerializer.serialize(currentWorkoutSession));

        currentWorkoutSession.setExercises(activities);
        // Both values are needed. If either is missing, -1 and an empty category are stored, and
        // buildWorkoutSession maps both back to null.
        if (currentWorkoutSession.getWorkoutEfficacy() != null && currentWorkoutSession.getWorkoutEfficacyQuality() != null) {
            workoutRecord.setDurationMinutes(currentWorkoutSession.getWorkoutEfficacy());
            workoutRecord.setCategory(currentWorkoutSession.getWorkoutEfficacyQuality().toString());
        } else {
            workoutRecord.setDurationMinutes(-1);
            workoutRecord.setCategory("");
        }

        if (this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> updateCurrentWorkoutSession: " + currentWorkoutSession.getName() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        r.beginTransaction();
        r.copyToRealmOrUpdate(workoutRecord);
        r.commitTransaction();
        r.close();
        //NOW WE SHOULD UPDATE EXERCISES
        updateSessionExercises(currentWorkoutSession);
    }

    /**
     * Stores one display workout as an ExerciseRecord, with lookup columns taken from its fields,
     * tags joined with ";" and the full JSON in reference, which getDisplayWorkout parses back.
     */
    public void addDisplayWorkout(WorkoutSession display) {
        long start = System.currentTimeMillis();
        Realm realm = Realm.getInstance(WorkoutEngineInitializer.realm);

        ExerciseRecord displayRecord = new ExerciseRecord();

        displayRecord.setId(display.getId());
        displayRecord.setWorkoutSessionId(display.getWorkoutSessionId());
        displayRecord.setCode(display.getTrainingTarget());
        displayRecord.setCategory(display.getAuthor());
        displayRecord.setNotes(display.getName());
        displayRecord.setDone(display.getIsSearchable());
        displayRecord.setTag(joinStrings(display.getTags(), ";"));
        displayRecord.setPriority(display.getIntensityLevel());
        displayRecord.setReference(serializeDisplayWorkout(display));

        if (this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> addDisplayWorkout: " + display.getName() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(displayRecord);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Same mapping as addDisplayWorkout, but every record is collected first and written in one
     * transaction. The logged time counts from the start of the call, so it accumulates over the
     * loop.
     */
    public void addDisplayWorkouts(List<WorkoutSession> displayList) {
        long start = System.currentTimeMillis();
        Realm realm = Realm.getInstance(WorkoutEngineInitializer.realm);
        ArrayList<ExerciseRecord> elementsDisplay = new ArrayList<>();
        for (WorkoutSession display : displayList) {

            ExerciseRecord displayRecord = new ExerciseRecord();
            displayRecord.setId(display.getId());
            displayRecord.setWorkoutSessionId(display.getWorkoutSessionId());
            displayRecord.setCode(display.getTrainingTarget());
            displayRecord.setCategory(display.getAuthor());
            displayRecord.setNotes(display.getName());
            displayRecord.setDone(display.getIsSearchable());
            displayRecord.setTag(joinStrings(display.getTags(), ";"));
            displayRecord.setPriority(display.getIntensityLevel());
            displayRecord.setReference(serializeDisplayWorkout(display));

            elementsDisplay.add(displayRecord);
            if (this.context.getResources().getBoolean(R.bool.debugLogging))
                Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> addDisplayWorkout: " + display.getName() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");

        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(elementsDisplay);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Replaces the first existing ModelPayload with the new program inside one transaction, so the
     * delete and the insert are committed together.
     */
    public void saveTrainingSession(TrainingProgram2 savedSession) {
        Realm realm = Realm.getInstance(WorkoutEngineInitializer.realm);
        realm.beginTransaction();
        ModelPayload savedSessionPayloadPrevious = realm.where(ModelPayload.class).findFirst();
        if(savedSessionPayloadPrevious != null) {
            //DELETE SAVED SESSION
            savedSessionPayloadPrevious.deleteFromRealm();
        }

        //SAVE AS PAYLOAD
        ModelPayload savedSessionPayload = new ModelPayload();
        savedSessionPayload.setName(savedSession.getTrainingProgramId());
        // The payload is encoded by the ModelPayload's own serializeModel, and getSavedSession
        // decodes it with getModel.
        savedSessionPayload.setPayload(savedSessionPayload.serializeModel(savedSession));
        realm.copyToRealm(savedSessionPayload);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Stores a range record with toSync set to true and the current position in step.
     * getWorkoutDetailsFromDone returns null for records like this.
     */
    public void addDisplayWorkoutToSync(String workoutId, int workoutCurrentPosition, long currentDisplayWorkout) {
        long start = System.currentTimeMillis();

        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        RangeRecord record = new RangeRecord();
        record.setTimestamp(currentDisplayWorkout);
        record.setId(workoutId);
        // Besides the key fields and the flag, only step is set here; the start and end values are
        // not written by this method.
        record.setStep(workoutCurrentPosition);
        record.setToSync(true);

        r.beginTransaction();
        r.copyToRealmOrUpdate(record);
        r.commitTransaction();
        if(this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> addDisplayWorkoutToSync id: " +workoutId + " " + (System.currentTimeMillis()-start)/(1.0f*1000) + " [sec]");
        r.close();
    }

    public void addWorkoutDetails(WorkoutSessionResult workoutSessionResult) {
        // Nothing is stored when the result or its session is null, because the session idcr is
        // needed as the idcr field.
        if (workoutSessionResult == null || workoutSessionResult.getWorkoutSession() == null) {
            return;
        }
        long start = System.currentTimeMillis();

        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        try {
            CounterRecord counterRecord = new CounterRecord();
            // The session's idcr is the value that getWorkoutDetailsById later matches.
            counterRecord.setIdcr(workoutSessionResult.getWorkoutSession().getIdCr());
            Gson gson = new Gson();
            // The whole result as Gson JSON, parsed back by parseWorkoutDetails.
            String serialized = gson.toJson(workoutSessionResult);
            counterRecord.setLabel(serialized);

            r.beginTransaction();
            r.copyToRealmOrUpdate(counterRecord);
            r.commitTransaction();

            r.close();
            if(this.context.getResources().getBoolean(R.bool.debugLogging))
                Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> addWorkoutDetails idcr: " +workoutSessionResult.getWorkoutSession().getIdCr() + (System.currentTimeMillis()-start)/(1.0f*1000) + " [sec]");
        }
        catch (Exception e)
        {
            // Failures are printed and swallowed, so callers cannot tell whether the details were
            // stored.
            e.printStackTrace();
        }
        finally {
            r.close();
        }
    }

    /**
     * Empties the preferences asynchronously with apply, then deletes every object of every class
     * in this Realm in one transaction.
     */
    public void clearAll() {
        preferences.edit().clear().apply();
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        r.beginTransaction();
        r.deleteAll();
        r.commitTransaction();
        r.close();
    }

    /**
     * Drops the stored current session idcr, then deletes all session and exercise rows, not only
     * those of that session.
     */
    public void clearCurrentWorkoutSession() {
        long start = System.currentTimeMillis();
        Realm realm = Realm.getInstance(WorkoutEngineInitializer.realm);
        setCurrentSessionWorkoutId(null);
        realm.beginTransaction();
        realm.delete(WorkoutRecord.class);
        realm.delete(ActivityTask.class);
        realm.commitTransaction();
        if (this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> clearCurrentWorkoutSession" + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        realm.close();
    }

    /**
     * Marks an open session as closed without deleting it; getCurrentWorkoutSession does not
     * filter on status, so it still finds the session by idcr afterwards.
     */
    public void closeCurrentWorkoutSession() {
        long start = System.currentTimeMillis();
        Realm realm = Realm.getInstance(WorkoutEngineInitializer.realm);
        // Only the first record with status 0 is touched. Its status is set to 1.
        WorkoutRecord record = realm.where(WorkoutRecord.class)
                .equalTo("status", 0)
                .findFirst();
        if (record != null) {
            //close, we have to update the workout
            realm.beginTransaction();
            record.setStatus(1);
            realm.copyToRealmOrUpdate(record);
            realm.commitTransaction();
            if (this.context.getResources().getBoolean(R.bool.debugLogging))
                Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> closeCurrentWorkoutSession: No session opened" + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        } else {
            if (this.context.getResources().getBoolean(R.bool.debugLogging))
                Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> closeCurrentWorkoutSession: No session opened" + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        }
        realm.close();
    }

    /**
     * Deletes every ExerciseRecord; range records and result details are kept.
     */
    public void clearDisplayWorkouts() {
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        r.beginTransaction();
        r.where(ExerciseRecord.class)
                .findAll().deleteAllFromRealm();
        r.commitTransaction();
        r.close();
    }

    /**
     * Deletes only the recent activities of the given type, matching the recentType column written
     * by saveRecentActivities.
     */
    public void clearRecentActivities(RecentTypes recentType) {
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        r.beginTransaction();
        r.where(TaggedPayload.class)
                .equalTo("recentType", recentType.toString())
                .findAll().deleteAllFromRealm();
        r.commitTransaction();
        r.close();
    }

    /**
     * Deletes the display workout with that id if it exists; an unknown id changes nothing.
     */
    public void deleteDisplayWorkout(String workoutId) {
        long start = System.currentTimeMillis();
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        ExerciseRecord toDelete = r.where(ExerciseRecord.class)
                .equalTo("id", workoutId)
                .findFirst();

        if (toDelete != null) {
            r.beginTransaction();
            toDelete.deleteFromRealm();
            r.commitTransaction();
            if (this.context.getResources().getBoolean(R.bool.debugLogging))
                Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> deletedWorkout: " + toDelete.getNotes() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        }
        r.close();
    }

    public List<WorkoutPhysicalActivity> getUnsyncedDoneExercises() {
        long start = System.currentTimeMillis();
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        RealmResults<ActivityTask> exercisesDoneUnsyched = r.where(ActivityTask.class)
                .notEqualTo("status",PhysicalActivityStatusTypes.ToDo.toString())
                .equalTo("synched", false)
                .findAll();

        if(this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> getAllCurrentExeMarkedAsDone found: " + exercisesDoneUnsyched.size() + (System.currentTimeMillis()-start)/(1.0f*1000) + " [sec]");
        List<WorkoutPhysicalActivity> unsyncedExercisesDone = new ArrayList<>();
        for (ActivityTask elementUnsynched : exercisesDoneUnsyched) {
            WorkoutPhysicalActivity unsyncedActivity = parsePhysicalActivity(elementUnsynched.getRemarks());
            if (unsyncedActivity != null)
                unsyncedExercisesDone.add(unsyncedActivity);
        }
        r.close();
        return unsyncedExercisesDone;
    }

    public List<Integer> getUnsyncedExercisePositions() {
        long start = System.currentTimeMillis();
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        List<Integer> positionsNotSynched = new ArrayList<>();
        RealmResults<ActivityTask> exercisesThatHaveToBeSynched = r.where(ActivityTask.class)
                .equalTo("status",PhysicalActivityStatusTypes.ToDo.toString())
                .equalTo("synched", false)
                .findAll();
        if(this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> getAllCurrentPositionExeMarkedAsToDoPositionsNotSynched found: " + exercisesThatHaveToBeSynched.size() + "exe. " +(System.currentTimeMillis()-start)/(1.0f*1000) + " [sec]");

        for (ActivityTask elementTSync : exercisesThatHaveToBeSynched) {
            positionsNotSynched.add(Integer.valueOf(elementTSync.getExerciseId().split("_")[1]));
        }
        r.close();
        return positionsNotSynched;
    }

    /**
     * Turns every range record flagged toSync into a DisplayWorkoutDone. Its toSync flag is
     * copied as toSync.
     */
    public ArrayList<DisplayWorkoutDone> getDisplayWorkoutsToSync() {
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        List<RangeRecord> ranges = r.where(RangeRecord.class)
                .equalTo("toSync", true)
                .findAll();
        ArrayList<DisplayWorkoutDone> displayDoneList = new ArrayList<>();
        for (RangeRecord range : ranges) {
            DisplayWorkoutDone newDisplay = new DisplayWorkoutDone();
            newDisplay.setWorkoutId(range.getId());
            // Start and end values are copied from whatever the record holds; records written by
            // addDisplayWorkoutToSync set only step.
            newDisplay.setStartExercisePosition(range.getStartValue());
            newDisplay.setCurrentPosition(range.getStep());
            newDisplay.setExerciseToComplete(range.getEndValue());
            newDisplay.setTimestamp(range.getTimestamp());
            // The query keeps only records flagged toSync, so this is true for every returned
            // item.
            newDisplay.setToSync(range.isToSync());
            displayDoneList.add(newDisplay);
        }
        r.close();
        return displayDoneList;
    }

    /**
     * Null before any session is saved and after clearCurrentWorkoutSession; otherwise the idcr as
     * text.
     */
    public String getCurrentSessionWorkoutId() {
        return preferences.getString("current_session_workout_id", null);
    }

    public String getSuggestedWorkoutId() {
        return preferences.getString("suggested_workout_id", null);
    }

    /**
     * Fetches the exercises of the current session for every position from fromPosition up to
     * toPosition, both included, by chaining equality tests joined with or, so 2 and 4 query id_2
     * or id_3 or id_4. If fromPosition is not below toPosition, only toPosition is queried.
     * Returns null when no current session idcr is stored.
     */
    public List<WorkoutPhysicalActivity> getCurrentExercisesInRange(int fromPosition, int toPosition)
    {
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        String workoutIdCr = getCurrentSessionWorkoutId();
        if (TextUtils.isEmpty(workoutIdCr)) {
            r.close();
            return null;
        }
        RealmQuery<ActivityTask> query = r.where(ActivityTask.class);
        for (int i = fromPosition; i < toPosition; i++) {
            query.equalTo("exerciseId", workoutIdCr + "_" + i);
            query.or();
        }
        // This last test closes the chain that each loop step leaves open with or().
        query.equalTo("exerciseId", workoutIdCr + "_" + toPosition);
        RealmResults<ActivityTask> exercisesRows = query.findAll();
        if(exercisesRows == null ) {
            r.close();
            return new ArrayList<WorkoutPhysicalActivity>();
        }
        List<WorkoutPhysicalActivity> exercises = new ArrayList<>(exercisesRows.size());
        for (ActivityTask exercise : exercisesRows) {
            exercises.add(parsePhysicalActivity(exercise.getRemarks()));
        }
        //SORT UIS ACTIVITY LIST
        PhysicalActivityComparator compar = new PhysicalActivityComparator();
        // Sorted with the same comparator that buildWorkoutSession uses, since the or query gives
        // no position order.
        Collections.sort(exercises, compar);
        r.close();
        return exercises;
    }

    /**
     * Returns one exercise of the current session by position, or null when no idcr is stored or
     * no row exists. Unlike getCurrentExercisesInRange, it checks only for null, not for an empty
     * idcr.
     */
    public WorkoutPhysicalActivity getCurrentExerciseByPosition(int exerciseID) {
        long start = System.currentTimeMillis();
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        String workoutIdCr = getCurrentSessionWorkoutId();
        if (workoutIdCr == null) {
            r.close();
            return null;
        }
        String exerciseId = workoutIdCr + "_" + exerciseID;
        ActivityTask exerciseRow = r.where(ActivityTask.class)
                .equalTo("exerciseId", exerciseId)
                .findFirst();
        if (exerciseRow == null) {
            r.close();
            return null;
        }
        WorkoutPhysicalActivity toReturn = parsePhysicalActivity(exerciseRow.getRemarks());
        if (this.context.getResources().getBoolean(R.bool.debugLogging))
            Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> getCurrentWorkoutPhysicalActivityByPosition activity: " + toReturn.getName() + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
        r.close();
        return toReturn;
    }

    /**
     * Rebuilds the current session from its WorkoutRecord and every exercise row whose key starts
     * with the stored idcr. Returns null when no idcr is stored, no record matches or the rebuild
     * fails.
     */
    public WorkoutSession2 getCurrentWorkoutSession() {
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        String currentSessionID = getCurrentSessionWorkoutId();
        if (currentSessionID == null) {
            r.close();
            return null;
        }
        WorkoutRecord workoutRecord = r.where(WorkoutRecord.class)
                .equalTo("idcr", currentSessionID)
                .findFirst();
        if (workoutRecord == null) {
            r.close();
            return null;
        }

        List<ActivityTask> exercisesRows = r.where(ActivityTask.class)
                .beginsWith("exerciseId", currentSessionID)
                .findAll();
        WorkoutSession2 toReturn = buildWorkoutSession(workoutRecord, exercisesRows, r);
        r.close();
        return toReturn;
    }

    /**
     * Returns the parsed display workout for the id, or null for an empty id, a missing record or
     * JSON that cannot be parsed.
     */
    public WorkoutSession getDisplayWorkout(String workoutId) {
        if (TextUtils.isEmpty(workoutId))
            return null;
        long start = System.currentTimeMillis();
        WorkoutSession toReturn = null;
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        ExerciseRecord recordDisplay = r.where(ExerciseRecord.class)
                .equalTo("id", workoutId)
                .findFirst();
        //CHECK IF IT EXISTS
        if (recordDisplay != null) {
            //IT EXISTS
            try {
                if (this.context.getResources().getBoolean(R.bool.debugLogging))
                    Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> getDisplayWorkout: " + recordDisplay.getNotes() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
                toReturn = parseDisplayWorkout(recordDisplay.getReference());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        r.close();
        return toReturn;
    }

    /**
     * Same as getDisplayWorkout but matched on the workoutSessionId column; only the first match
     * is returned, and an empty id is not rejected up front.
     */
    public WorkoutSession getDisplayWorkoutBySessionId(String workoutId) {
        long start = System.currentTimeMillis();
        WorkoutSession toReturn = null;
        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        ExerciseRecord recordDisplay = r.where(ExerciseRecord.class)
                .equalTo("workoutSessionId", workoutId)
                .findFirst();
        //CHECK IF IT EXISTS
        if (recordDisplay != null) {
            //IT EXISTS
            try {
                if (this.context.getResources().getBoolean(R.bool.debugLogging))
                    Log.d("TgWorkoutEngine", "[DataStorageTgWorkoutEngine] -> getDisplayWorkout: " + recordDisplay.getNotes() + " " + (System.currentTimeMillis() - start) / (1.0f * 1000) + " [sec]");
                toReturn = parseDisplayWorkout(recordDisplay.getReference());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        r.close();
        return toReturn;
    }

    /**
     * 0 until setLastSyncDateAllWorkouts has been called, and again after clearAll.
     */
    public long getLastSyncDateAllWorkouts() {
        return preferences.getLong("last_sync_date_all_workouts", 0);
    }

    /**
     * The key is the target string, as written by setTargetsSyncDate; returns 0 if it was never
     * set.
     */
    public long getLastSyncDateOfTarget(TrainingTarget element) {
        return preferences.getLong(element.getTarget(), 0);
    }

    /**
     * Decodes each stored payload of the given type and skips entries that decode to null, so the
     * list can be shorter than the number of stored rows.
     */
    public List<PhysicalActivityItem> getRecentActivities(RecentTypes recentType) {

        Realm r = Realm.getInstance(WorkoutEngineInitializer.realm);
        RealmResults<TaggedPayload> recentTaggedPayloads = r.where(TaggedPayload.class)
                .equalTo("recentType", recentType.toString())
                .findAll();

        List<PhysicalActivityItem> recentDeserializedActivities = new ArrayList<>(recentTaggedPayloads.size());

        for (TaggedPayload payload : recentTaggedPayloads) {
            PhysicalActivityItem ap = payload.getDecodedModel();
            if(ap != null) {
                recentDeserializedActivities.add(ap);
            }
        }
        r.close();
        return recentDeserializedActivities;
    }

    /**
     * Written with apply by setLastSyncDateRecentActivities; returns 0 when it was never set.
     */
    public long getLastSyncDateRecentActivities() {
        return preferences.getLong("last_sync_date_recent_physical_activities", 0);
    }
}
