package requests;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.WorkoutPositionRequest;

import java.util.ArrayList;
import java.util.List;

import app.auth.AccountHelper;
import app.json3.BooleanToggleParser;
import app.service.TrainingUserService;
import asyncop.ActivityPresenter;
import asyncop.AsyncOpRegistry;
import asyncop.AsyncOperation;
import bridaren.CloudSyncAdapter;

/**
 * Changes to the member's prescribed workouts, run through a screen's presenter (written from its
 * caller, the prescribed-workout editor). The screen gets the operation's name back with "result"
 * on success, else "errors" as a JSON list of ApiError.
 */
public class WorkoutRequests {

    public static final String DELETE_USER_WORKOUT_PHYSICAL_ACTIVITY = "com.solnotor.lorlalia.workout.asyncop.DELETE_USER_WORKOUT_PHYSICAL_ACTIVITY";

    /**
     * Removes the exercise at the position from the prescribed workout's session, then reloads the
     * stored workout so the screens showing it refresh.
     */
    public static int deletePhysicalActivity(ActivityPresenter presenter, String workoutSessionId, String workoutId, int position) {
        AsyncOpRegistry.getInstance(presenter.getContext()).register(DELETE_USER_WORKOUT_PHYSICAL_ACTIVITY, DeletePhysicalActivityOp.class);
        Bundle args = new Bundle();
        args.putString("args_workout_session_id", workoutSessionId);
        args.putString("args_workout_id", workoutId);
        args.putInt("args_position", position);
        return presenter.startOperation(DELETE_USER_WORKOUT_PHYSICAL_ACTIVITY, args);
    }

    public static class DeletePhysicalActivityOp extends AsyncOperation {
        @Override
        public Bundle execute(Context context, Bundle data) {
            Account account = AccountHelper.getSavedAccount(context);
            String clubId = context.getString(R.string.clubId);
            TrainingUserService service = new TrainingUserService(context, new BaseHttpClient(),
                    clubId.length() == 0 ? null : clubId, AccountHelper.getUserId(context, account), account);
            WorkoutPositionRequest request = new WorkoutPositionRequest()
                    .setWorkoutSessionId(data.getString("args_workout_session_id"))
                    .setPosition(data.getInt("args_position"));
            BooleanToggleParser response;
            try {
                response = service.deleteUserWorkoutSessionPhysicalActivity(request);
            } catch (Exception e) {
                return errors(null, String.valueOf(e.getMessage()));
            }
            if (response == null || response.getData() == null || !response.getData()) {
                return errors(response != null ? response.getErrors() : null, "Error deleting the exercise");
            }
            CloudSyncAdapter.syncWorkout(context, account, data.getString("args_workout_id"), new SyncResult());
            Bundle output = new Bundle();
            output.putBoolean("result", true);
            return output;
        }

        private static Bundle errors(List<ApiError> errors, String message) {
            if (errors == null || errors.isEmpty()) {
                ApiError error = new ApiError();
                error.setErrorMessage(message);
                errors = new ArrayList<>();
                errors.add(error);
            }
            Bundle output = new Bundle();
            output.putString("errors", new Gson().toJson(errors));
            return output;
        }
    }
}
