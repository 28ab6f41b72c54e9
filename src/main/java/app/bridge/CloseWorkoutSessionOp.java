/*
 * Ends the current workout session locally and on the server, then clears local state and
 * notifications and announces the closure. execute first closes the session in local storage and
 * reads it back. It then pushes done and not-done activities through the cloud sync adapter and
 * stops with an error if either push fails. Next it asks the server to close the session,
 * optionally tagged with a rating. Only after a valid summary arrives does it clear the stored
 * session, the suggested workout and notifications, broadcast a local intent and, if configured,
 * post a notifier; results and errors go back in a Bundle under the public key constants.
 */
package app.bridge;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSummary;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PhysicalActivityCustomizationRequest;

import app.auth.AccountHelper;
import app.service.TrainingUserService;
import app.api.WorkoutApi;
import asyncop.ActivityPresenter;
import asyncop.AsyncOperation;
import bridaren.DialogUtils;
import bridaren.CloudSyncAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import notifier.WorkoutSessionNotifier;

public class CloseWorkoutSessionOp extends AsyncOperation {
    /**
     * These Bundle keys are shared with callers that build the input or read the output, so both
     * sides must use the same values.
     */
    public static String facilityIdKey = "args_facility_id";
    public static String workoutRatingKey = "args_workout_rating";
    public static String noExeDoneKey = "arg_has_no_exe_done";
    public static String resultIdKey = "result_id_cr";
    public static String resultPartitionDateKey = "result_partition_date";
    public static String resultNoExeDoneKey = "result_has_no_exe_done";
    public static String outputErrorsKey = "output_errors";

    /**
     * Closes without feedback, because a rating of 0 adds no comment.
     */
    public static void enqueueClose(final ActivityPresenter activityPresenter, final String facilityId) {
        enqueueCloseWithRating(activityPresenter, facilityId, 0);
    }

    public static void enqueueCloseWithRating(final ActivityPresenter activityPresenter, final String facilityId, final int rating) {
        final Bundle data = new Bundle();

        data.putInt(workoutRatingKey, rating);
        data.putString(facilityIdKey, facilityId);
        activityPresenter.startOperation("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.CLOSE_WORKOUT_SESSION_REQUEST", data);
    }

    @Override
    public Bundle execute(final Context context, Bundle data) {
        final String facilityId = data.getString(facilityIdKey);
        final Bundle resultData = new Bundle();
        // The no-exercise flag is seeded from the input so that early error returns still carry
        // it. On success it is overwritten from the server summary.
        resultData.putBoolean(resultNoExeDoneKey, data.getBoolean(noExeDoneKey, false));
        DataStorageTgWorkoutEngine dataStorage = DataStorageTgWorkoutEngine.create(context);
        // The session object is read after the local close but before clearCurrentWorkoutSession
        // further down, which keeps it available for the broadcast and the result id.
        dataStorage.closeCurrentWorkoutSession();
        WorkoutSession2 workoutSession = dataStorage.getCurrentWorkoutSession();
        Account account = AccountHelper.getSavedAccount(context);

        // Both pushes must succeed before the server close is attempted. A failure returns at
        // once, with only the error and the seeded flag set.
        if (!CloudSyncAdapter.markActivitiesAsDone(context, account, new SyncResult())) {
            resultData.putString(outputErrorsKey, "error to sync done activities");
            return resultData;
        }

        if (!CloudSyncAdapter.removeActivitiesAsDone(context, account, new SyncResult())) {
            resultData.putString(outputErrorsKey, "error to sync not done activities");
            return resultData;
        }

        // Verbose logging is switched on by a boolean resource.
        boolean debugLogging = context.getResources().getBoolean(R.bool.debugLogging);
        if (debugLogging) {
            Log.v("TgWorkoutEngine", "[CloudSyncAdapter] -> closeWorkoutSession");
        }

        SyncResult syncResult = new SyncResult();
        //CLOSE SESSIONE SERVER WORKOUT
        final String userId = AccountHelper.getUserId(context, account);

        //end workout
        String clubId = context.getString(R.string.clubId);
        // An empty club id resource is turned into null, so the service gets no club id rather
        // than "".
        if (clubId.length() == 0) {
            clubId = null;
        }

        WorkoutApi trainingUserService = new TrainingUserService(context, new BaseHttpClient(), clubId, userId, account);
        PhysicalActivityCustomizationRequest request = new PhysicalActivityCustomizationRequest();
        int rating = data.getInt(workoutRatingKey, 0);
        // Example: a rating of 4 sends the user comment "#feedback_4", while 0 or a negative
        // rating sends no comment.
        if(rating > 0){
            request.setUserComment("#feedback_" + String.valueOf(rating));
        }
        ApiResponse<WorkoutSummary> response;

        try {

            response = trainingUserService.closeWorkoutSession(request);

            // Any non-null error list, even an empty one, counts as failure. If an error has the
            // field "TokenNotValid", its message is returned; otherwise the generic "Error" is
            // returned.
            if (response.getErrors() != null) {
                boolean isAuthExc = false;
                for (ApiError apiError : response.getErrors()) {
                    if (apiError.getField().equals("TokenNotValid")) {
                        isAuthExc = true;
                        syncResult.stats.numAuthExceptions += 1;
                        resultData.putString(outputErrorsKey, apiError.getErrorMessage());
                        break;
                    }
                }

                if (!isAuthExc) {
                    syncResult.stats.numParseExceptions += 1;
                    resultData.putString(outputErrorsKey, "Error");
                }
                return resultData;
            } else if (response.getData() == null) {
                syncResult.stats.numParseExceptions += 1;
                resultData.putString(outputErrorsKey, "Error data");
                return resultData;
            }

        } catch (Exception e) {
            // Network or parsing exceptions return the exception's message as the error.
            syncResult.stats.numIoExceptions += 1;
            resultData.putString(outputErrorsKey, e.getMessage());
            return resultData;
        }

        // The stored session is cleared only after the server has confirmed the close.
        dataStorage = DataStorageTgWorkoutEngine.create(context);
        dataStorage.clearCurrentWorkoutSession();

        final String suggestedWorkoutId = dataStorage.getSuggestedWorkoutId();
        // Any pending suggested workout is removed once the session has closed.
        if (!TextUtils.isEmpty(suggestedWorkoutId)) {
            DialogUtils.removeSuggestedWorkout(context, suggestedWorkoutId);
        }

        // Without a facility id, every workout notification is cleared; otherwise only that
        // facility's notifications are.
        if (TextUtils.isEmpty(facilityId)) {
            DialogUtils.clearAllWorkoutNotifications(context);
        } else {
            DialogUtils.clearFacilityNotifications(context, facilityId);
        }

        Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.DISPLAY_WORKOUT_SESSION_CLOSED");

        // The broadcast and the notifier need the session's ids, so both are skipped when no
        // session was stored.
        if (workoutSession != null) {
            intent.putExtra("workout_id", workoutSession.getWorkoutSessionId());
            intent.putExtra("workout_idcr", workoutSession.getIdCr());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            boolean useSessionNotifier = context.getResources().getBoolean(R.bool.useSessionNotifier);
            if (useSessionNotifier) {
                WorkoutSessionNotifier notifier = new WorkoutSessionNotifier(context);
                notifier.notifyWorkoutClosed(workoutSession);
            }
        }

        // Example: a summary whose total of done exercises is 0 sets the flag to true; a total of
        // 3 sets it to false.
        resultData.putBoolean(CloseWorkoutSessionOp.resultNoExeDoneKey, response.getData().getTotalDoneExe().intValue() == 0);
        resultData.putInt(resultPartitionDateKey, response.getData().getPartitionDate());
        if (workoutSession != null) {
            resultData.putInt(resultIdKey, workoutSession.getIdCr());
        }

        return resultData;
    }
}
