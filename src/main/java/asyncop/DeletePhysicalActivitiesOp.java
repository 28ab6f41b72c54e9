package asyncop;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PartitionPositionsRequest;

import java.util.ArrayList;
import java.util.List;

import app.auth.AccountHelper;
import app.json4.CircuitParser;
import app.service.TrainingUserService;

/**
 * Takes exercises of the running session back to "to do" by deleting what was performed at their
 * positions (written from its caller, PhysicalActivityGroupActivity). The item's round and place in
 * the round come back in the result with "result" on success, else "errors" as a JSON list of
 * ApiError.
 */
public class DeletePhysicalActivitiesOp extends AsyncOperation {

    public static final String OPERATION = "com.solnotor.lorlalia.workout.asyncop.DELETE_PHYSICAL_ACTIVITIES";

    public static int start(ActivityPresenter presenter, ArrayList<Integer> positions, int roundIndex, int positionInRound) {
        AsyncOpRegistry.getInstance(presenter.getContext()).register(OPERATION, DeletePhysicalActivitiesOp.class);
        Bundle args = new Bundle();
        args.putIntegerArrayList("args_positions", positions);
        args.putInt("args_round_index", roundIndex);
        args.putInt("args_position_in_round", positionInRound);
        return presenter.startOperation(OPERATION, args);
    }

    @Override
    public Bundle execute(Context context, Bundle data) {
        WorkoutSession2 session = DataStorageTgWorkoutEngine.create(context).getCurrentWorkoutSession();
        PartitionPositionsRequest request = new PartitionPositionsRequest()
                .setIdCr(session != null ? session.getIdCr() : null)
                .setPositions(data.getIntegerArrayList("args_positions"));
        Bundle output = new Bundle();
        String message = "Error deleting the exercises";
        CircuitParser response = null;
        try {
            Account account = AccountHelper.getSavedAccount(context);
            String clubId = context.getString(R.string.clubId);
            response = new TrainingUserService(context, new BaseHttpClient(), clubId.length() == 0 ? null : clubId,
                    AccountHelper.getUserId(context, account), account).deletePerformedPhysicalActivities(request);
        } catch (Exception e) {
            message = String.valueOf(e.getMessage());
        }
        if (response != null && response.getData() != null) {
            output.putBoolean("result", true);
        } else {
            List<ApiError> errors = response != null && response.getErrors() != null ? response.getErrors() : new ArrayList<>();
            if (errors.isEmpty()) {
                ApiError error = new ApiError();
                error.setErrorMessage(message);
                errors.add(error);
            }
            output.putString("errors", new Gson().toJson(errors));
        }
        output.putInt("args_round_index", data.getInt("args_round_index"));
        output.putInt("args_position_in_round", data.getInt("args_position_in_round"));
        return output;
    }
}
