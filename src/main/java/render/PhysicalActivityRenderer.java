package render;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PhysicalActivityRequest;

import asyncop.ActivityPresenter;
import asyncop.AsyncOpRegistry;
import asyncop.AsyncOperation;

/**
 * Sends edited workloads of an exercise back into the running workout session (manual
 * progression); the screen gets UPDATE_USER_WORKOUT_SESSION_PHYSICAL_ACTIVITY back with the boolean
 * "result". The booked class the exercise came from (event id, partition date) rides in the
 * arguments only: the update request has no field for it.
 */
public class PhysicalActivityRenderer {

    public static final String OPERATION = "com.solnotor.lorlalia.workout.asyncop.UPDATE_USER_WORKOUT_SESSION_PHYSICAL_ACTIVITY";

    public static int render(ActivityPresenter presenter, PhysicalActivityEntry execution, String eventId, int partitionDate) {
        AsyncOpRegistry.getInstance(presenter.getContext()).register(OPERATION, UpdateOp.class);
        Bundle args = new Bundle();
        args.putString("args_physical_activity", new Gson().toJson(execution));
        args.putString("args_event_id", eventId);
        args.putInt("args_partition_date", partitionDate);
        return presenter.startOperation(OPERATION, args);
    }

    public static class UpdateOp extends AsyncOperation {
        @Override
        public Bundle execute(Context context, Bundle data) {
            PhysicalActivityEntry entry = new Gson().fromJson(data.getString("args_physical_activity"), PhysicalActivityEntry.class);
            WorkoutSession2 session = DataStorageTgWorkoutEngine.create(context).getCurrentWorkoutSession();
            PhysicalActivityRequest request = new PhysicalActivityRequest()
                    .setPhysicalActivity(entry)
                    .setWorkoutSessionId(session != null ? session.getWorkoutSessionId() : null);
            ApiResponse<?> response = null;
            try {
                response = WorkoutOpSupport.trainingService(context).updateUserWorkoutSessionPhysicalActivity(request);
            } catch (Exception e) {
                return WorkoutOpSupport.errors(null, String.valueOf(e.getMessage()));
            }
            if (response == null || (response.getErrors() != null && !response.getErrors().isEmpty())) {
                return WorkoutOpSupport.errors(response, "Error updating the exercise");
            }
            Bundle output = new Bundle();
            output.putBoolean("result", true);
            return output;
        }
    }
}
