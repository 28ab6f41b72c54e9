/*
 * Declares the Realm schema for this storage package, so a Realm configuration that includes this
 * module knows exactly the ten model classes listed.
 */
package com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage;

import io.realm.annotations.RealmModule;

import app.model4.ActivityDetail;
import app.model4.ActivityTask;
import app.model4.CounterRecord;
import app.model4.EntryListHolder;
import app.model4.ExerciseRecord;
import app.model4.ModelPayload;
import app.model4.RangeRecord;
import app.model4.TaggedPayload;
import app.model4.ValueRecord;
import app.model4.WorkoutRecord;

/**
 * library = true makes this a library module that names its own classes, rather than relying on
 * Realm's default module of every model class.
 */
@RealmModule(classes = {ExerciseRecord.class, ActivityDetail.class,
        RangeRecord.class, WorkoutRecord.class, ActivityTask.class,
        CounterRecord.class, ValueRecord.class, EntryListHolder.class,
        TaggedPayload.class, ModelPayload.class}, library = true)
public class WorkoutEngineModulesRealm {

}
