/*
 * Sends one physical activity to be added to a user's workout session and, when the server accepts
 * it, triggers a sync of the affected workout. The enqueue method serialises the activity to JSON
 * together with facility, session and optional workout ids. execute decodes the activity, builds
 * an update request and calls the training user service. On a true reply it looks up the workout
 * id in local storage if none was passed, then calls the cloud sync adapter. The result Bundle
 * carries a boolean "result" or JSON "errors".
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PhysicalActivityUpdateRequest;

import app.auth.AccountHelper;
import app.service.TrainingUserService;
import asyncop.ActivityPresenter;
import asyncop.AsyncOperation;
import bridaren.CloudSyncAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddSessionActivityOp extends AsyncOperation {

    /**
     * Returns the int that startOperation gives back for this queued operation.
     */
    public static int enqueueAddSessionActivity(final ActivityPresenter activityPresenter, String facilityId, String workoutSessionId, String workoutId, PhysicalActivityEntry physicalActivity) {
        final Bundle data = new Bundle();
        data.putString("args_facility_id", facilityId);
        // This id may be left empty; execute then looks the workout up by its session id.
        data.putString("args_workout_id_to_sync", workoutId);
        data.putString("args_workout_session_id", workoutSessionId);
        data.putString("args_physical_activity", new Gson().toJson(physicalActivity));
        return activityPresenter.startOperation("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.ADD_USER_WORKOUT_SESSION_PHYSICAL_ACTIVITY", data);
    }

    @Override
    public Bundle execute(final Context context, final Bundle args) {
        final Bundle resultData = new Bundle();
        final Account account = AccountHelper.getSavedAccount(context);
        final String userId = AccountHelper.getUserId(context, account);
        String workoutId = args.getString("args_workout_id_to_sync");
        String workoutSessionId = args.getString("args_workout_session_id");
        // A missing or empty activity key decodes to null, which takes the error branch below
        // without contacting the server.
        final PhysicalActivityEntry physicalActivity = new Gson().fromJson(args.getString("args_physical_activity"), PhysicalActivityEntry.class);
        if (physicalActivity != null) {
            try {
                TrainingUserService trainingUserService = new TrainingUserService(context, new BaseHttpClient(), null, userId, account);
                PhysicalActivityUpdateRequest physicalActivityUpdateRequest = new PhysicalActivityUpdateRequest()
                        .setPhysicalActivityData(physicalActivity.getPhysicalActivityData())
                        .setPhysicalActivityId(physicalActivity.getPhysicalActivityId())
                        .setFacilityId(args.getString("args_facility_id"))
                        .setPosition(physicalActivity.getPosition())
                        .setWorkoutSessionId(workoutSessionId);

                ApiResponse<Boolean> response = trainingUserService.addUserWorkoutSessionPhysicalActivity(physicalActivityUpdateRequest);

                // A null data value means the server gave no answer, so its error list is returned
                // instead.
                if (response.getData() != null) {

                    // Only a true reply triggers the sync, but a false reply is still put into the
                    // result.
                    if (response.getData()) {
                        // Example: enqueued with an empty workout id and session "S", the stored
                        // display workout for "S" supplies the id. If nothing is stored for "S",
                        // syncWorkout receives the empty or null id unchanged.
                        if (TextUtils.isEmpty(workoutId)) {
                            WorkoutSession workoutSession = DataStorageTgWorkoutEngine.create(context).getDisplayWorkoutBySessionId(workoutSessionId);
                            if (workoutSession != null) {
                                workoutId = workoutSession.getId();
                            }
                        }
                        // The sync runs synchronously inside this background operation, with a
                        // fresh SyncResult that is not read afterwards.
                        CloudSyncAdapter.syncWorkout(context, account, workoutId, new SyncResult());
                    }

                    resultData.putBoolean("result", response.getData());
                } else {
                    resultData.putString("errors", new Gson().toJson(response.getErrors()));
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            List<ApiError> errors = new ArrayList<>(1);
            errors.add(new ApiError().setErrorMessage("Error add user workout session physical activity"));
            resultData.putString("errors", new Gson().toJson(errors));
        }
        return resultData;
    }
}
