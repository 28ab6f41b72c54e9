package render;

import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.solnotor.lorlalia.sdk.android.training.model.PartitionKey;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutSession2;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.AddPrescribedActivityRequest;

import app.auth.AccountHelper;
import asyncop.ActivityPresenter;
import asyncop.AsyncOpRegistry;
import asyncop.AsyncOperation;
import bridaren.CloudSyncAdapter;

/**
 * Sends an exercise's result (its done workloads) as done in the member's running session, through the
 * screen's presenter; the screen gets MARK_PHYSICAL_ACTIVITY_AS_DONE back with "result" on success, once the
 * stored running session has been refreshed from the server's.
 */
public class SummaryRenderer {

    public static final String OPERATION = "com.solnotor.lorlalia.workout.asyncop.MARK_PHYSICAL_ACTIVITY_AS_DONE";

    public static int render(ActivityPresenter presenter, PhysicalActivityEntry result) {
        AsyncOpRegistry.getInstance(presenter.getContext()).register(OPERATION, MarkDoneOp.class);
        Bundle args = new Bundle();
        args.putString("args_physical_activity", new com.google.gson.Gson().toJson(result));
        return presenter.startOperation(OPERATION, args);
    }

    public static class MarkDoneOp extends AsyncOperation {
        @Override
        public Bundle execute(Context context, Bundle data) {
            PhysicalActivityEntry entry = new com.google.gson.Gson().fromJson(data.getString("args_physical_activity"), PhysicalActivityEntry.class);
            WorkoutSession2 session = DataStorageTgWorkoutEngine.create(context).getCurrentWorkoutSession();
            AddPrescribedActivityRequest request = new AddPrescribedActivityRequest()
                    .setIdCr(session != null ? session.getIdCr() : null)
                    .setNewPrescribedPhysicalActivity(entry)
                    .setPosition(entry.getPosition());
            ApiResponse<PartitionKey> response = null;
            try {
                response = WorkoutOpSupport.trainingService(context).markPhysicalActivityAsDone(request);
            } catch (Exception e) {
                return WorkoutOpSupport.errors(null, String.valueOf(e.getMessage()));
            }
            if (response == null || response.getData() == null) {
                return WorkoutOpSupport.errors(response, "Error marking the exercise as done");
            }
            // the stored session is refreshed from the server's, which reloads the screens showing it
            CloudSyncAdapter.syncCurrentSession(context, AccountHelper.getSavedAccount(context), new SyncResult());
            Bundle output = new Bundle();
            output.putInt("result", response.getData().getIdCr());
            return output;
        }
    }
}
