/*
 * Connects Android's sync framework to a remote workout service. onPerformSync reads boolean flags
 * from the extras bundle and runs the matching static step in a fixed order, stopping as soon as
 * one step returns false. Each step builds a TrainingUserService for the account's user id and
 * sends one request, or one per pending record. A "TokenNotValid" error field counts as an auth
 * exception, other errors or a missing data payload as a parse exception, and a thrown exception
 * usually as an I/O exception. On success a step writes into DataStorageTgWorkoutEngine and sends
 * a local broadcast, and some steps chain into others, such as a session start refreshing the
 * current session.
 */
package bridaren;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.WorkoutApi;

import app.auth.AccountHelper;

import notification.WorkoutNotifier;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import app.service.TrainingUserService;

import app.workout4.WorkoutConfig;
import app.workout4.WorkoutUtils;

import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.models.DisplayWorkoutDone;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.routine_engine.RoutineHelper;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfileList;
import com.solnotor.lorlalia.sdk.android.training.model.CurrentWorkoutStatus;
import com.solnotor.lorlalia.sdk.android.training.model.DeletedPositions;
import com.solnotor.lorlalia.sdk.android.training.model.PartitionKey;
import com.solnotor.lorlalia.sdk.android.training.model.RecentTypes;
import com.solnotor.lorlalia.sdk.android.training.model.TargetList;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgramResponse;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingTarget;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutIdHolder;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutKey;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutPhysicalActivity;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSessionResult;
import com.solnotor.lorlalia.sdk.android.training.model.CloudSyncData;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.AddPrescribedActivityRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.DeviceStartRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FacilityTokenLookupRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.FacilityTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.IdCrTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PartitionPositionsRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PartitionedIdTokenRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PhysicalActivityCustomizationRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.RecentActivitiesRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.RoomSyncRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.StartWorkoutRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.TokenRequest2;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.RoomWorkoutRequest;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.WorkoutSessionStartRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handle the transfer of data between a server and an
 * app, using the Android sync adapter framework.
 */
public class CloudSyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Set up the sync adapter
     */
    public CloudSyncAdapter(Context context, boolean autoInitialize) {
        // Passes both arguments straight to the framework superclass. The class keeps no fields,
        // so all state lives in DataStorageTgWorkoutEngine and in the SyncResult handed to each
        // step.
        super(context, autoInitialize);
    }

    /**
     * Runs each sync step requested in {@code extras}, in a fixed order,
     * stopping at the first step that fails.
     *
     * @param account    the account associated with this sync operation
     * @param extras     SyncAdapter-specific parameters
     * @param authority  authority of this sync operation
     * @param provider   a ContentProviderClient that points to the ContentProvider for this
     *                   authority
     * @param syncResult SyncAdapter-specific parameters
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {

        //SUGGEST ME A WORKOUT
        if (extras.getBoolean("sync_suggest_me_a_workout", false)) {
            // facility_id defaults to null when absent. syncSuggestedWorkout only puts it on the
            // request when it is non-null and non-empty.
            String facilityId = extras.getString("facility_id", null);

            //SYNC SUGGESTED WORKOUT
            if (!syncSuggestedWorkout(getContext(), facilityId, account, syncResult)) {
                // Returning here skips every later flagged step. The failed step has already
                // recorded its cause in syncResult, or only printed it, before returning false.
                return;
            }
        }

        //SYNC ALL TARGETS
        if (extras.getBoolean("sync_training_targerts", false)) {
            // Callers must use the flag key exactly as spelled here, "sync_training_targerts", or
            // this step never runs.
            if (!syncTrainingTargets(getContext(), account, syncResult)) {
                return;
            }
        }

        //SYNC WORKOUT
        if (extras.getBoolean("sync_workout", false)) {
            // No default is given, so a missing workout_id is null, and that null is set on the
            // request unchanged.
            String workoutId = extras.getString("workout_id");

            //SYNC SPECIFIC WORKOUT
            if (!syncWorkout(getContext(), account, workoutId, syncResult)) {
                return;
            }
        }

        //SYNC WORKOUTS
        if (extras.getBoolean("sync_workouts", false)) {

            // The target ids arrive as one string and are split by WorkoutUtils.splitList. If the
            // resulting list is null, syncWorkouts falls back to the stored all-workouts sync date
            // instead of per-target dates.
            ArrayList<String> targetList = WorkoutUtils.splitList(extras.getString("targets_arraylist"));

            //SYNC WORKOUTS OF THE TARGETS
            if (!syncWorkouts(getContext(), account, targetList, syncResult)) {
                return;
            }
        }

        //SYNC FACILITY USER TRAINING PROGRAM
        if (extras.getBoolean("sync_facility_user_training_program", false)) {
            // Passed as is to FacilityTokenRequest, so a missing extra sends a null facility id.
            String facilityId = extras.getString("facility_id", null);

            //SYNC TRAINING PROGRAM
            if (!syncFacilityUserTrainingProgram(getContext(), account, facilityId, syncResult)) {
                return;
            }
        }

        //SYNC START WORKOUT AND GET CURRENT SESSION
        if (extras.getBoolean("sync_start_workout_and_get_current_session", false)) {
            // This id reaches startWorkoutSession through its trainingTargetId parameter and ends
            // up as the user workout session id of the start request.
            String workoutId = extras.getString("workout_id");

            //SYNC START WORKOUT AND GET CURRENT SESSION
            if (!startWorkoutSession(getContext(), account, syncResult, workoutId)) {
                return;
            }
        }

        //SYNC START FREE WORKOUT SESSION
        if (extras.getBoolean("sync_start_free_workout_session", false)) {
            // Bundle.getString returns null for a missing key, so the free session request may
            // carry a null facility id.
            String facilityId = extras.getString("facility_id");

            //SYNC START FREE WORKOUT SESSION
            if (!startFreeWorkoutSession(getContext(), account, syncResult, facilityId)) {
                return;
            }
        }

        //SYNC MARK PERFORMED ACTIVITIES
        if (extras.getBoolean("sync_mark_activities_as_done", false)) {
            // Uploads every locally done activity not yet synced. When there are none, this
            // succeeds without sending anything.
            if (!markActivitiesAsDone(getContext(), account, syncResult))
                return;
        }

        //DELETE A PHYSICAL ACTIVITY FROM CLOUD
        if (extras.getBoolean("sync_remove_activities_as_done", false)) {
            // Sends deletions for the locally removed activity positions of the current session.
            if (!removeActivitiesAsDone(getContext(), account, syncResult))
                return;
        }

        //SYNC GET CURRENT WORKOUT SESSION
        if (extras.getBoolean("sync_current_workout_session", false)) {
            // Uses the broadcasting variant, so listeners receive the session update intents after
            // the refresh.
            if (!syncCurrentSession(getContext(), account, syncResult))
                return;
        }

        //SYNC CLOSE CURRENT WORKOUT SESSION
        if (extras.getBoolean("sync_close_current_workout_session", false)) {
            // The local current session is cleared only when the server accepts the close.
            if (!closeSession(getContext(), account, syncResult))
                return;
        }

        //MARK WORKOUT AS DONE
        if (extras.getBoolean("sync_mark_workout_as_done", false)) {
            // This step reads the workout id from the extra "id", while the other workout steps
            // read "workout_id".
            String workoutId = extras.getString("id");
            // When no timestamp is supplied, the current time is used. The value becomes the
            // request's startedOn date and, together with the id, the key used to mark the local
            // record synced.
            long timestamp = extras.getLong("timestamp", System.currentTimeMillis());
            if (!markWorkoutAsDone(getContext(), account, workoutId, timestamp, syncResult))
                return;
        }

        //SYNC WORKOUT DETAILS
        if (extras.getBoolean("sync_workout_details", false)) {
            // getInt returns 0 for a missing key, so an absent id_cr or partition_date is sent as
            // 0.
            int idCr = extras.getInt("id_cr");
            int partitionDate = extras.getInt("partition_date");
            if (!syncWorkoutDetails(getContext(), account, idCr, partitionDate, syncResult))
                return;
        }

        // Uploads each locally completed workout still waiting for sync, one request per workout.
        if (extras.getBoolean("sync_all_workout_to_sync", false)) {
            if (!syncAllWorkoutsToSync(getContext(), account, syncResult))
                return;
        }

        // Runs last and replaces the whole stored list of recent activities.
        if (extras.getBoolean("sync_recent_physical_activities", false)) {
            if (!syncRecentPhysicalActivities(getContext(), account, syncResult))
                return;
        }


    }

    /**
     * Fetches recent physical activities with an empty request, then replaces the stored list. A
     * thrown exception here is only printed and never counted in syncResult.
     */
    public static boolean syncRecentPhysicalActivities(Context context, Account account, SyncResult syncResult) {

        String accountId = AccountHelper.getUserId(context, account);
        // A new service and HTTP client are built on every call, so steps share nothing but
        // storage.
        TrainingUserService userService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);

        RecentActivitiesRequest request = new RecentActivitiesRequest();
        ApiResponse<ActivityProfileList> response;

        try {
            response = userService.searchRecentPhysicalActivities(request);

            // A non-null error list always fails the step, even an empty one. An error whose field
            // is TokenNotValid counts as an auth exception; any other list counts as a parse
            // exception.
            if (null != response.getErrors()) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                // No errors but no data is also a parse failure. This guard lets the code below
                // call getData() without a null check.
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }

            DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine
                    .create(context);
            // Clearing the _Undefined entries before saving turns this into a full replace rather
            // than a merge, so items gone from the server disappear locally.
            storage.clearRecentActivities(RecentTypes._Undefined);
            storage.saveRecentActivities(response.getData().getItems(), RecentTypes._Undefined);
            // The sync time comes from the device clock and is recorded only after the new items
            // are saved.
            storage.setLastSyncDateRecentActivities(Calendar.getInstance().getTimeInMillis());

            Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.RECENT_PHYSICAL_ACTIVITIES_RELOADED");
            // "empty" is true when the item list is null or has size 0, so receivers know the
            // result without reading storage.
            intent.putExtra("empty", response.getData().getItems()==null || response.getData().getItems().size() == 0);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            // Exceptions from the request, the storage writes or the broadcast all end here, with
            // no counter incremented.
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Downloads one performed workout session, identified by the idCr and partitionDate pair that
     * markWorkoutAsDone receives, in WorkoutConfig.SCHEMA_VERSION. It adds the session to the
     * stored workout details and broadcasts WORKOUT_DETAILS_UPDATED. Building the service sits
     * inside the try as well, so any exception counts as an I/O exception.
     */
    public static boolean syncWorkoutDetails(Context context,
                                              Account account, int idCr, int partitionDate,
                                              SyncResult syncResult) {
        try {
            String accountId = AccountHelper.getUserId(context, account);
            TrainingUserService trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);
            // Both setters return the request, so the key is built in one chained expression.
            PartitionedIdTokenRequest idTokenRequest = new PartitionedIdTokenRequest().setIdCr(idCr).setPartitionDate(partitionDate);
            ApiResponse<WorkoutSessionResult> response = trainingService.getPerformedWorkoutSession(idTokenRequest, WorkoutConfig.SCHEMA_VERSION);

            if (null != response.getErrors()) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }

            DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine
                    .create(context);

            // The details are added to storage; existing details are not cleared first.
            storage.addWorkoutDetails(response.getData());

            Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DETAILS_UPDATED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            return true;
        } catch (Exception e) {
            // Every exception, including one from storage or the broadcast, is counted as an I/O
            // exception.
            syncResult.stats.numIoExceptions++;
            return false;
        }
    }

    /**
     * GET THE USER TRAINING PROGRAM OF A FACILITY
     */
    public static boolean syncFacilityUserTrainingProgram(Context context,
                                                           Account account, String facilityId, SyncResult syncResult) {

        // Verbose logging happens only when the R.bool.debug resource is true.
        if (context.getResources().getBoolean(R.bool.debug)) {
            Log.v("TgWorkoutEngine",
                    "[CloudSyncAdapter] -> syncFacilityUserTrainingProgram");
        }
        // Storage is opened before the request, so it is created even if the call then fails.
        DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine
                .create(context);

        ApiResponse<TrainingProgramResponse> response;
        String userId = AccountHelper.getUserId(context, account);
        // The service is typed as the WorkoutApi interface, and only interface methods are used on
        // it.
        WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), userId, account);
        try {
            // facilityId is passed unchecked, so null goes to the server as is.
            FacilityTokenRequest request = new FacilityTokenRequest()
                    .setFacilityId(facilityId);

            response = trainingService.getFacilityTrainingProgram(request);

            if (null != response.getErrors()) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }

            Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.FACILITY_USER_TRAINING_PROGRAM_UPDATED");
            // There are three outcomes. A program with workouts is saved and replaces the display
            // workouts. A program without workouts is saved and flagged
            // user_training_program_no_workouts, leaving display workouts as they were. No program
            // stores nothing and is flagged user_training_program_not_assigned.
            if (response.getData() != null && response.getData().getTrainingProgram() != null) {

                storage.saveTrainingSession(response.getData().getTrainingProgram());

                if (response.getData().getTrainingProgram().getWorkouts() != null && response.getData().getTrainingProgram().getWorkouts().size() > 0) {
                    // Clearing before adding means workouts no longer in the program stop being
                    // displayed.
                    storage.clearDisplayWorkouts();
                    storage.addDisplayWorkouts(response.getData().getTrainingProgram().getWorkouts());
                } else {
                    // Display workouts are left untouched in this case, so earlier entries stay in
                    // storage.
                    intent.putExtra("user_training_program_no_workouts", true);
                }

            } else {
                intent.putExtra("user_training_program_not_assigned", true);
            }

            // A single broadcast is sent in all three cases, and receivers tell them apart by the
            // boolean extras.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            // This try also covers the storage writes and the broadcast, so their failures count
            // as I/O exceptions too.
            syncResult.stats.numIoExceptions++;
            return false;

        }

        return true;
    }

    /**
     * CLOSE THE CURRENT WORKOUT SESSION
     */
    public static boolean closeSession(Context context,
                                        Account account, SyncResult syncResult) {

        if (context.getResources().getBoolean(R.bool.debug)) {
            Log.v("TgWorkoutEngine",
                    "[CloudSyncAdapter] -> closeWorkoutSession");
        }
        String accountId = AccountHelper.getUserId(context, account);
        WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);
        // No fields are set on this request before it is sent.
        PhysicalActivityCustomizationRequest request = new PhysicalActivityCustomizationRequest();
        // The payload type is not used; only its presence is checked.
        ApiResponse<?> response;
        try {
            response = trainingService.closeWorkoutSession(request);
            if (null != response.getErrors()) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }

        // This runs only after a successful server reply. On any failure the local session is kept
        // and no close broadcast is sent.
        DataStorageTgWorkoutEngine.create(context).clearCurrentWorkoutSession();

        Intent intent = new Intent(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_CLOSED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        return true;
    }

    /**
     * Always sends the local broadcasts.
     */
    public static boolean syncCurrentSession(Context context, Account account,
                                              SyncResult syncResult) {
        return syncCurrentSessionNotify(context, account, syncResult, true);
    }

    /**
     * GET THE CURRENT WORKOUT SESSION
     */
    public static boolean syncCurrentSessionNotify(Context context,
                                                    Account account, SyncResult syncResult,
                                                    boolean sendNotifycation  // whether to send local broadcasts
    ) {

        // Logged under the server call's name, getCurrentWorkoutSession.
        if (context.getResources().getBoolean(R.bool.debug)) {
            Log.v("TgWorkoutEngine",
                    "[CloudSyncAdapter] -> getCurrentWorkoutSession");
        }

        String accountId = AccountHelper.getUserId(context, account);
        WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);
        // The request carries no id, so the server reports whichever session it holds as current.
        IdCrTokenRequest idCrTokenRequest = new IdCrTokenRequest();
        ApiResponse<CurrentWorkoutStatus> response;
        try {
            response = trainingService.getCurrentWorkoutSession(idCrTokenRequest);
            if (null != response.getErrors()) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }

        // The server session is normalised by RoutineHelper before it is compared or stored. A
        // null result means the server has no open session, and the branches below handle that
        // case.
        final WorkoutSession2 cloudSession = RoutineHelper.normalizeWorkoutPlan(response.getData().getWorkoutSession());

        DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine.create(context);
        // The local session id is kept as a string and is compared below with the server's integer
        // idCr.
        String currentSessionWorkoutId = storage.getCurrentSessionWorkoutId();

        WorkoutNotifier workoutNotifier = null;

        // The notifier exists only when R.bool.send_notification is true; otherwise every notifier
        // update below is skipped.
        if (context.getResources().getBoolean(R.bool.send_notification)) {
            workoutNotifier = new WorkoutNotifier(context);
        }

        // There are four cases. Same session on both sides updates it in place. Different sessions
        // replace the local one and notify. No session on either side returns at once. A session
        // on one side only is stored or cleared.
        if (cloudSession != null && currentSessionWorkoutId != null) {

            // For example, a local id "42" parses to 42 and equals a server idCr of 42, so the
            // session is updated in place with no session-change broadcast and no notifier update.
            if (cloudSession.getIdCr().equals(Integer.valueOf(currentSessionWorkoutId))) {
                //there are no server local sync and there is local and remote session, update the local objects
                storage.updateCurrentWorkoutSession(cloudSession, null);
            } else {
                //a different session is open locally: replace it with the remote one
                storage.clearCurrentWorkoutSession();
                // Clearing first means the new session is written into an empty slot instead of
                // being updated into the old one.
                storage.updateCurrentWorkoutSession(cloudSession, null);
                if (sendNotifycation) {
                    final Intent workoutOldSession = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.LOCAL_SESSION_OLD_START_NEW_SESSION");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(workoutOldSession);
                }
                if (workoutNotifier != null) {
                    workoutNotifier.update(cloudSession);
                }
            }
        } else if (cloudSession == null && currentSessionWorkoutId == null) {
            // With nothing open on either side, this returns early, so the
            // DISPLAY_WORKOUT_SESSION_UPDATED and WORKOUT_DATA_UPDATED broadcasts are not sent.
            return true;
        } else {
            if (cloudSession != null) {
                // Only the server has a session. It is stored locally and the notification
                // refreshed, with no session-specific broadcast.
                storage.updateCurrentWorkoutSession(cloudSession, null);
                if (workoutNotifier != null) {
                    workoutNotifier.update(cloudSession);
                }
            } else {
                // Only the local side has a session. It is cleared, and listeners are told through
                // LOCAL_SESSION_IS_DEAD.
                storage.clearCurrentWorkoutSession();
                if (sendNotifycation) {
                    final Intent workoutOldSession = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.LOCAL_SESSION_IS_DEAD");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(workoutOldSession);
                }
            }
        }


        // These two broadcasts go out after every case except the early return when neither side
        // had a session.
        if (sendNotifycation) {
            // broadcast the intent to synch every thing
            Intent displayWorkoutSesIntent = new Intent(
                    "com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_UPDATED");
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(displayWorkoutSesIntent);
            Intent updateWorkoutSesIntent = new Intent(
                    "com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DATA_UPDATED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    updateWorkoutSesIntent);
        }


        return true;
    }


    // Returns the configured token string, or null when it is empty
    private static String readResourceString(Context context) {
        // Reads R.string.token_fake_workout. An empty value is turned into null, so every
        // TrainingUserService gets either a non-empty string or null.
        String resource = context.getString(R.string.token_fake_workout);
        if (resource.length() == 0)
            resource = null;
        return resource;
    }

    /**
     * GET TRAINING TARGETS
     */
    public static boolean syncTrainingTargets(Context context,
                                               Account account, SyncResult syncResult) {

        if (context.getResources().getBoolean(R.bool.debug)) {
            Log.v("TgWorkoutEngine",
                    "[CloudSyncAdapter] -> get simple workouts");
        }

        // The service is built outside the try, so an exception while building it is not counted
        // in syncResult.
        WorkoutApi trainingService;
        ApiResponse<TargetList> response;

        final String accountId = AccountHelper.getUserId(context, account);
        trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);
        // The request is sent with no fields set.
        TokenRequest2 request = new TokenRequest2();
        try {
            response = trainingService.getTrainingTargets(request);
            if (null != response.getErrors()) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }

        DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine
                .create(context);
        // The sync date comes from the device clock and is set just before the targets are saved.
        // Both happen only after a successful reply.
        storage.setLastSyncDateAllTargets(new Date().getTime());
        storage.saveSimpleTargets(response.getData().getTargets());
        Intent intent = new Intent(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_TARGETS_UPDATE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }

    /**
     * Fetches one workout by id and adds it to the display workouts without clearing others, then
     * broadcasts DISPLAY_WORKOUT_UPDATED.
     */
    public static boolean syncWorkout(Context context,
                                       Account account, String workoutId,
                                       SyncResult syncResult) {
        if (context.getResources().getBoolean(R.bool.debug)) {
            Log.v("TgWorkoutEngine",
                    "[CloudSyncAdapter] -> get workouts");
        }
        WorkoutApi trainingService;
        ApiResponse<WorkoutSession> response;

        final String accountId = AccountHelper.getUserId(context, account);
        trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);
        RoomWorkoutRequest workoutKey = new RoomWorkoutRequest();
        // A null workoutId is set as is; no check is made before the request.
        workoutKey.setWorkoutId(workoutId);
        try {
            response = trainingService.getWorkout(workoutKey);
            if (null != response.getErrors()) {
				for (ApiError err : response.getErrors()) {
					if (err.getField().equals("TokenNotValid")) {
						syncResult.stats.numAuthExceptions++;
						return false;
					}
				}
				syncResult.stats.numParseExceptions++;
				return false;
			} else {
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }

        DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine
                .create(context);
        // This adds a single workout, unlike the bulk addDisplayWorkouts used by the list syncs.
        storage.addDisplayWorkout(response.getData());
        Intent intent = new Intent(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_UPDATED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }

    /**
     * Incremental workout sync. It asks for changes since a date, deletes the workouts the server
     * lists as removed, adds the returned ones, then advances the stored sync dates.
     */
    public static boolean syncWorkouts(Context context,
                                        Account account, ArrayList<String> targetList,
                                        SyncResult syncResult) {
        if (context.getResources().getBoolean(R.bool.debug)) {
            Log.v("TgWorkoutEngine",
                    "[CloudSyncAdapter] -> sync workouts ");
        }

        DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine
                .create(context);
        ApiResponse<CloudSyncData> response;

        final String accountId = AccountHelper.getUserId(context, account);
        final WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);

        final RoomSyncRequest request = new RoomSyncRequest();
        Date lastSyncDate;
        // With targets, the request date is the oldest per-target sync time, starting from now.
        // For example, with now 9000 and targets synced at 1000 and 5000, oldestTime goes 9000 to
        // 1000, so neither target misses changes.
        if (targetList != null) {
            request.setTargets(targetList);

            long oldestTime = System.currentTimeMillis();
            long syncTime;
            for (String targetId : targetList) {
                TrainingTarget trainingTarget = new TrainingTarget().setTarget(targetId);
                syncTime = storage.getLastSyncDateOfTarget(trainingTarget);
                if (syncTime < oldestTime) {
                    oldestTime = syncTime;
                }
            }
            lastSyncDate = new Date(oldestTime);
        } else {
            // Without targets, the request uses the stored all-workouts sync date.
            lastSyncDate = new Date(storage.getLastSyncDateAllWorkouts());
        }
        request.setLastSyncDate(lastSyncDate);
        try {
            response = trainingService.getWorkouts(request);
            if (null != response.getErrors()) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }

        // Deletions are applied before the returned workouts are added.
        List<String> workoutToDelete = response.getData().getWorkoutsToDelete();
        if (workoutToDelete != null) {
            for (String workoutId : workoutToDelete) {
                storage.deleteDisplayWorkout(workoutId);
            }
        }

        if (response.getData().getWorkouts() != null) {
            storage.addDisplayWorkouts(response.getData().getWorkouts());
        }
        // The server-supplied date becomes the next all-workouts sync date, even on a targeted
        // sync. If it is absent, the previous date stays.
        if (response.getData().getLastSyncDate() != null) {
            storage.setLastSyncDateAllWorkouts(response.getData().getLastSyncDate().getTime());
        }
        // Each requested target gets the device clock as its sync date, not the server's date.
        if (targetList != null) {
            ArrayList<TrainingTarget> trainingTargets = new ArrayList<TrainingTarget>();
            for (String targetId : targetList) {
                trainingTargets.add(new TrainingTarget().setTarget(targetId));
            }
            storage.setTargetsSyncDate(trainingTargets, java.lang.System.currentTimeMillis());
        }

        Intent intent = new Intent(
                "com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_LIST_UPDATED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }

    /**
     * MARK ASYNCHRONOUSLY AS DONE PERFORMED EXERCISES
     */
    public static boolean markActivitiesAsDone(Context context,
                                                Account account, SyncResult syncResult) {
        if (context.getResources().getBoolean(R.bool.debug)) {
            Log.v("TgWorkoutEngine",
                    "[CloudSyncAdapter] -> markActivitiesAsDone");
        }

        // Sends one request per unsynced done activity, reusing one request object whose three
        // fields are overwritten on each pass. On the first failure it returns at once, and
        // positions already accepted earlier in the loop are not marked synced, so they are sent
        // again on the next run.
        final DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine.create(context);

        final String accountId = AccountHelper.getUserId(context, account);
        final WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);

        final AddPrescribedActivityRequest request = new AddPrescribedActivityRequest();
        ApiResponse<PartitionKey> response;

        List<WorkoutPhysicalActivity> unsyncedActivities = storage.getUnsyncedDoneExercises();
        // With a null or empty list, nothing is sent, nothing is broadcast, and the step returns
        // true.
        if (unsyncedActivities != null && unsyncedActivities.size() > 0) {
            ArrayList<Integer> puts = new ArrayList<Integer>();
            for (WorkoutPhysicalActivity activity : unsyncedActivities) {
                // Each stored activity is converted by RoutineHelper.toBlockDetail into the form
                // the server expects.
                request.setNewPrescribedPhysicalActivity(RoutineHelper.toBlockDetail(activity));
                request.setPosition(activity.getPosition());
                request.setIdCr(activity.getIdCr());

                try {
                    response = trainingService.markPhysicalActivityAsDone(request);
                    if (null != response.getErrors()) {
                        for (ApiError err : response.getErrors()) {
                            if (err.getField().equals("TokenNotValid")) {
                                syncResult.stats.numAuthExceptions++;
                                return false;
                            }
                        }
                        syncResult.stats.numParseExceptions++;
                        return false;
                    } else {
                        if (null == response.getData()) {
                            syncResult.stats.numParseExceptions++;
                            return false;
                        }
                    }
                } catch (Exception e) {
                    syncResult.stats.numIoExceptions++;
                    return false;
                }

                // A position is collected only after the server accepted that activity.
                puts.add(activity.getPosition());
            }
            // mark as synced the activities
            storage.markExercisesSynched(puts);

            // Sent once after the whole batch has been marked synced.
            Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DATA_UPDATED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        return true;
    }

    /**
     * UPLOAD THE WORKOUTS DONE LOCALLY AND NOT YET SYNCED
     */
    public static boolean syncAllWorkoutsToSync(Context context, Account account, SyncResult syncResult) {
        // Uploads each locally done workout returned by getDisplayWorkoutsToSync. Each one is sent
        // with its timestamp as startedOn and marked synced with the server's idCr and
        // partitionDate. It stops at the first failure.
        final String accountId = AccountHelper.getUserId(context, account);
        final WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);

        StartWorkoutRequest request = new StartWorkoutRequest();
        ApiResponse<PartitionKey> response;

        //load all the workouts done
        DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine.create(context);
        List<DisplayWorkoutDone> workoutToSync = storage.getDisplayWorkoutsToSync();

        for (DisplayWorkoutDone workoutSession : workoutToSync) {

            // The same request object is reused, and both fields are overwritten for each workout.
            request.setStartedOn(new Date(workoutSession.getTimestamp()));
            request.setWorkoutId(workoutSession.getWorkoutId());
            try {
                response = trainingService.markWorkoutAsDone(request);
                // Unlike most steps, an empty error list is not treated as a failure here. Only a
                // non-empty list fails.
                if (null != response.getErrors() && response.getErrors().size() > 0) {
                    for (ApiError err : response.getErrors()) {
                        if (err.getField().equals("TokenNotValid")) {
                            syncResult.stats.numAuthExceptions++;
                            return false;
                        }
                    }
                    syncResult.stats.numParseExceptions++;
                    return false;
                } else {
                    // If no data and no error, consider the response as a ParseError
                    if (null == response.getData()) {
                        syncResult.stats.numParseExceptions++;
                        return false;
                    }
                }
            } catch (Exception e) {
                // The exception is only printed, so syncResult records nothing for it.
                e.printStackTrace();
                return false;
            }

            // Each workout is marked right after its own success, so workouts uploaded before a
            // later failure stay marked synced.
            storage.markDisplayWorkoutSynched(workoutSession.getWorkoutId(), workoutSession.getTimestamp(), response.getData().getIdCr(), response.getData().getPartitionDate());
        }

        // The broadcast is sent only when at least one workout was pending; with an empty list the
        // step returns true silently.
        if (workoutToSync.size() > 0) {
            Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DONE_SYNCHED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        return true;
    }

    /**
     * MARK A WORKOUT AS DONE AND GET ITS DETAILS
     */
    public static boolean markWorkoutAsDone(Context context, Account account, String workoutId, long localCreationDate, SyncResult syncResult) {
        // Uploads one done workout, marks the local record synced, broadcasts
        // WORKOUT_DONE_SYNCHED, then fetches its details with the returned key. The details call
        // uses AccountHelper.getSavedAccount and a fresh SyncResult, so its counters never reach
        // the caller's syncResult, but its failure still makes this return false.
        final String accountId = AccountHelper.getUserId(context, account);
        final WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);

        StartWorkoutRequest request = new StartWorkoutRequest();
        final ApiResponse<PartitionKey> response;

        // The same timestamp serves as the server's startedOn date and as part of the local key in
        // markDisplayWorkoutSynched below.
        request.setStartedOn(new Date(localCreationDate));
        request.setWorkoutId(workoutId);
        try {
            response = trainingService.markWorkoutAsDone(request);
            if (null != response.getErrors() && response.getErrors().size() > 0) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                // If no data and no error, consider the response as a ParseError
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }
        } catch (Exception e) {
            // Only printed; no counter is incremented.
            e.printStackTrace();
            return false;
        }
        final DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine.create(context);
        // The returned idCr and partitionDate are stored with the local record and then used to
        // request the details.
        storage.markDisplayWorkoutSynched(workoutId, localCreationDate, response.getData().getIdCr(), response.getData().getPartitionDate());

        Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DONE_SYNCHED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        if (!syncWorkoutDetails(context, AccountHelper.getSavedAccount(context), response.getData().getIdCr(), response.getData().getPartitionDate(), new SyncResult())) {
            return false;
        }

        return true;
    }

    /**
     * REMOVE ASYNCHRONOUSLY PERFORMED EXERCISES FROM THE CLOUD
     */
    public static boolean removeActivitiesAsDone(Context context,
                                                  Account account, SyncResult syncResult) {
        if (context.getResources().getBoolean(R.bool.debug)) {
            Log.v("TgWorkoutEngine",
                    "[CloudSyncAdapter] -> removeActivitiesAsDone");
        }

        // Sends all locally removed positions of the current session in one request. Only the
        // positions the server reports as deleted are marked synced, and any others stay pending
        // for the next run.
        final DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine.create(context);

        final String accountId = AccountHelper.getUserId(context, account);
        final WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);

        final PartitionPositionsRequest request = new PartitionPositionsRequest();

        ApiResponse<DeletedPositions> response;

        List<Integer> removedUnsyncedActivities = storage.getUnsyncedExercisePositions();
        // With a null or empty list, nothing is sent and the step returns true.
        if (removedUnsyncedActivities != null && removedUnsyncedActivities.size() > 0) {

            // The stored session id string is parsed to the integer idCr; for example, "42"
            // becomes 42.
            request.setIdCr(Integer.valueOf(storage.getCurrentSessionWorkoutId()));
            request.setPositions(removedUnsyncedActivities);
            try {
                response = trainingService.deletePerformedPhysicalActivities(request);
                if (null != response.getErrors()) {
                    for (ApiError err : response.getErrors()) {
                        if (err.getField().equals("TokenNotValid")) {
                            syncResult.stats.numAuthExceptions++;
                            return false;
                        }
                    }
                    syncResult.stats.numParseExceptions++;
                    return false;
                } else {
                    if (null == response.getData()) {
                        syncResult.stats.numParseExceptions++;
                        return false;
                    }
                }
            } catch (Exception e) {
                syncResult.stats.numIoExceptions++;
                return false;
            }
            // mark as synced the activities
            List<Integer> deletedPositions = response.getData().getDeletedPositions();
            // When the reply lists no deleted positions, nothing is marked and nothing is
            // broadcast, yet the step still returns true.
            if (deletedPositions != null) {
                storage.markExercisesSynched(deletedPositions);
                Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DATA_UPDATED");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
        return true;
    }

    /**
     * START ASYNCHRONOUSLY A FREE WORKOUT SESSION
     */
    public static boolean startFreeWorkoutSession(Context context, Account account, SyncResult syncResult, String facilityId) {
        // Starts a session not tied to a workout, optionally in a facility, then calls
        // syncCurrentSession to pull it into storage. The refresh's result is ignored, so
        // FREE_WORKOUT_SESSION_STARTED is broadcast and true returned even if the refresh fails,
        // though its counters land in the same syncResult.
        final String accountId = AccountHelper.getUserId(context, account);
        final WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);
        DeviceStartRequest startWorkoutRequest = new DeviceStartRequest()
                .setStartInFacilityId(facilityId);

        ApiResponse<PartitionKey> response;
        try {
            ////Create a new Workout Session
            response = trainingService.startFreeSession(startWorkoutRequest);
            if (null != response.getErrors()) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                // If no data and no error, consider the response as a ParseError
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }
        } catch (Exception e) {
            // Only printed; no counter is incremented in syncResult.
            e.printStackTrace();
            return false;
        }

        syncCurrentSession(context, account, syncResult);

        Intent workoutSessionStarted = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.FREE_WORKOUT_SESSION_STARTED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(workoutSessionStarted);

        return true;
    }

    /**
     * START ASYNCHRONOUSLY A WORKOUT SESSION
     */
    public static boolean startWorkoutSession(Context context, Account account, SyncResult syncResult, String trainingTargetId) {
        // Starts without a facility by passing null, so no facility id is set on the request.
        return startWorkoutSessionWithType(context, account, syncResult, trainingTargetId, null);
    }

    /**
     * START ASYNCHRONOUSLY A WORKOUT SESSION
     */
    public static boolean startWorkoutSessionWithType(Context context, Account account, SyncResult syncResult, String trainingTargetId, String facilityId) {
        // The empty workout name means no name is set on the request.
        return startWorkoutSessionAndGetCurrentSession(context, account, syncResult, trainingTargetId, facilityId, "");
    }

    /**
     * Starts a session for the given workout id, with an optional name and facility. On success it
     * calls syncCurrentSession so the new session is stored locally and the update broadcasts go
     * out.
     */
    public static boolean startWorkoutSessionAndGetCurrentSession(Context context, Account account, SyncResult syncResult, String workoutId, String facilityId, String workoutName) {
        if (context.getResources().getBoolean(R.bool.debug)) {
            Log.v("TgWorkoutEngine",
                    "[CloudSyncAdapter] -> startWorkoutSessionAndGetCurrentSession");
        }
        final String accountId = AccountHelper.getUserId(context, account);
        final WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);
        WorkoutSessionStartRequest workoutSessionStartRequest = new WorkoutSessionStartRequest();
        workoutSessionStartRequest.setUserWorkoutSessionId(workoutId);
        // Both null and "" skip the name.
        if (!TextUtils.isEmpty(workoutName)) {
            workoutSessionStartRequest.setWorkoutName(workoutName);
        }
        // Only null is skipped here, so an empty facility id would still be sent.
        if (facilityId != null) {
            workoutSessionStartRequest.setStartInFacilityId(facilityId);
        }

        ApiResponse<WorkoutKey> response;
        try {
            ////Create a new Workout Session
            response = trainingService.startWorkoutSession(workoutSessionStartRequest);
            if (null != response.getErrors()) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                // If no data and no error, consider the response as a ParseError
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }
        response.getData().getWorkoutId();
        //get the current session data storage and send a notification that they are loaded
        syncCurrentSession(context, account, syncResult);
        // Returns true whatever syncCurrentSession returned; a failed refresh shows up only in
        // syncResult's counters.
        return true;
    }

    /**
     * Asks the server to suggest a workout, scoped to a facility when one is given. It stores the
     * suggested id and broadcasts WORKOUT_ID_NEW_SUGGESTED_UPDATE.
     */
    public static boolean syncSuggestedWorkout(Context context, String facilityId, Account account, SyncResult syncResult) {
        if (context.getResources().getBoolean(R.bool.debug)) {
            Log.v("TgWorkoutEngine",
                    "[CloudSyncAdapter] -> get simple workouts");
        }

        ApiResponse<WorkoutIdHolder> response;

        final String accountId = AccountHelper.getUserId(context, account);
        final WorkoutApi trainingService = new TrainingUserService(context, new BaseHttpClient(), readResourceString(context), accountId, account);
        FacilityTokenLookupRequest request = new FacilityTokenLookupRequest();
        // A null or empty facility id leaves the request without a facility.
        if (facilityId != null) {
            if (!facilityId.isEmpty()) {
                request.setFacilityId(facilityId);
            }
        }

        try {
            response = trainingService.suggestMeAWorkout(request);
            if (null != response.getErrors()) {
                for (ApiError err : response.getErrors()) {
                    if (err.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions++;
                        return false;
                    }
                }
                syncResult.stats.numParseExceptions++;
                return false;
            } else {
                if (null == response.getData()) {
                    syncResult.stats.numParseExceptions++;
                    return false;
                }
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            return false;
        }

        DataStorageTgWorkoutEngine storage = DataStorageTgWorkoutEngine.create(context);
        // Only the suggested id is stored. The workout itself is not fetched here; that is the
        // separate syncWorkout step.
        storage.setSuggestedWorkoutId(response.getData().getWorkoutId());
        final Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_ID_NEW_SUGGESTED_UPDATE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        return true;
    }
}
