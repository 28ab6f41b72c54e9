package app.workout4;

import android.content.Context;

import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.WorkoutEngineModulesRealm;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import asyncop.AsyncOpRegistry;

import app.bridge.ActivitiesByBodyPartTask;
import app.bridge.ActivitiesByEquipmentTask;
import app.bridge.ActivitiesByTypeTask;
import app.bridge.AddPhysicalActivityOp;
import app.bridge.AddSessionActivityOp;
import app.bridge.AllActivitiesTask;
import app.bridge.CloseWorkoutSessionOp;
import app.bridge.EquipmentActivitiesTask;
import app.bridge.GetApplicationOp;
import app.bridge.GetWorkoutDetailOp;
import app.bridge.ListCardioEquipmentOp;
import app.bridge.ListEquipmentByBodyPartOp;
import app.bridge.ListEquipmentGroupOp;
import app.bridge.PhysicalActivityDetailsTask;
import app.bridge.SaveWorkoutDoneOp;
import app.bridge.SearchActivitiesTask;
import app.bridge.StartWorkoutSessionTask;

/**
 * One-time setup of the workout engine: local Realm storage and the async operation handlers.
 */
public class WorkoutEngineInitializer {

    /**
     * Set by initialize. It stays null until then.
     */
    public static RealmConfiguration realm;

    /**
     * Realm is initialised before the handlers are registered, so any handler that runs later
     * finds the configuration ready.
     */
    public static void initialize(Context context) {
        initRealm(context);
        registerAsyncOperations(context);
    }

    /**
     * Maps each action string to the class that handles it. The application context is used so the
     * registry holds no Activity.
     */
    private static void registerAsyncOperations(Context context) {
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.ADD_USER_WORKOUT_SESSION_PHYSICAL_ACTIVITY",
                AddSessionActivityOp.class);

        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.CLOSE_WORKOUT_SESSION_REQUEST",
                CloseWorkoutSessionOp.class);

        // The login-by-code action is served by GetApplicationOp.
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.LOGIN_BY_CODE_REQUEST",
                GetApplicationOp.class);

        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES_BY_EQUIPMENT_FOR_USER_REQUEST",
                EquipmentActivitiesTask.class);
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.START_WORKOUT_SESSION_REQUEST",
                StartWorkoutSessionTask.class);
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.MARK_WORKOUT_AS_DONE",
                SaveWorkoutDoneOp.class);
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.GET_WORKOUT_REQUEST",
                GetWorkoutDetailOp.class);
        // The equipment-by-type action is served by ListEquipmentByBodyPartOp.
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.GET_EQUIPMENTS_BY_TYPE",
                ListEquipmentByBodyPartOp.class);

        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.GET_EQUIPMENT_TYPES",
                ListEquipmentGroupOp.class);

        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.GET_FACILITY_CARDIO_EQUIPMENT_TYPES",
                ListCardioEquipmentOp.class);

        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.ADD_PHYSICAL_ACTIVITY",
                AddPhysicalActivityOp.class);


        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.NEW_USER_PHYSICAL_ACTIVITY",
                PhysicalActivityDetailsTask.class);
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES",
                SearchActivitiesTask.class);
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES_BY_EQUIPMENT",
                ActivitiesByEquipmentTask.class);
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES_BY_EQUIPMENT_TYPE",
                ActivitiesByTypeTask.class);
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_PHYSICAL_ACTIVITIES_BY_GROUP",
                ActivitiesByBodyPartTask.class);
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.SEARCH_RECENT_PHYSICAL_ACTIVITIES",
                AllActivitiesTask.class);
        // The contents the Skillmill screens list; ApplicationContentsBridge starts it by this name.
        AsyncOpRegistry.getInstance(context.getApplicationContext()).register(
                "GetApplicationContentsOp",
                app.contents.ApplicationContentsBridge.class);
    }

    /**
     * Realm.init must run before any RealmConfiguration is built. The file is named
     * "workout_engine.realm", and only the WorkoutEngineModulesRealm models are included.
     */
    private static void initRealm(Context context) {
        Realm.init(context);
        realm = new RealmConfiguration.Builder().name("workout_engine.realm").schemaVersion(7L).deleteRealmIfMigrationNeeded()
                .modules(new WorkoutEngineModulesRealm())
                .build();
    }
}
