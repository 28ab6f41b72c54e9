/*
 * Queues and runs a background operation that reports one physical activity entry as done for a
 * workout session on the server. The static enqueue method packs the entry as Gson JSON, plus the
 * session id, into a Bundle and starts the operation by its action string. execute later receives
 * that Bundle, rebuilds the entry, sends it through the training user service, and returns a
 * Bundle holding either "result" or "errors" as JSON.
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityEntry;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.AddPrescribedActivityRequest;

import app.auth.AccountHelper;
import app.service.TrainingUserService;
import asyncop.ActivityPresenter;
import asyncop.AsyncOperation;

import java.util.ArrayList;
import java.util.List;

public class AddPhysicalActivityOp extends AsyncOperation {
    public static void enqueueAddPhysicalActivity(ActivityPresenter activityPresenter,
                                                                            PhysicalActivityEntry physicalActivity,
                                                                            int workoutSessionIdCr) {
        final Bundle args = new Bundle();

        args.putInt("args_workout_session_id_cr", workoutSessionIdCr);
        // The entry travels as a JSON string because a Bundle holds primitives and strings, so
        // execute must read back the same "physical_activity" key into the same class.
        args.putString("physical_activity", new Gson().toJson(physicalActivity));
        activityPresenter.startOperation("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.ADD_PHYSICAL_ACTIVITY", args);
    }

    @Override
    public Bundle execute(final Context context, final Bundle args) {
        final Bundle resultData = new Bundle();
        final Gson gson = new Gson();

        try {
            Account account = AccountHelper.getSavedAccount(context);
            final String userId = AccountHelper.getUserId(context, account);
            PhysicalActivityEntry physicalActivity = gson.fromJson(args.getString("physical_activity"), PhysicalActivityEntry.class);


            // A new service is built on each run from the saved account and its user id, with a
            // null club id.
            TrainingUserService trainingUserService = new TrainingUserService(context, new BaseHttpClient(), null, userId, account);
            // setAdded(TRUE) marks the entry as newly added. A missing session id falls back to 0.
            ApiResponse<?> response = trainingUserService.markPhysicalActivityAsDone(
                    new AddPrescribedActivityRequest()
                            .setPosition(physicalActivity.getPosition())
                            .setNewPrescribedPhysicalActivity(physicalActivity)
                            .setIdCr(args.getInt("args_workout_session_id_cr", 0))
                            .setAdded(Boolean.TRUE));
            // Errors win over data: a non-empty error list is returned even when data is also
            // present.
            if (response.getErrors() != null && response.getErrors().size() > 0) {
                resultData.putString("errors", gson.toJson(response.getErrors()));
            } else {
                resultData.putString("result", gson.toJson(response.getData()));
            }
        } catch (final Exception e) {
            e.printStackTrace();
            List<ApiError> errors = new ArrayList<>(1);
            errors.add(new ApiError().setErrorMessage("Error sync workout result"));
            resultData.putString("errors", gson.toJson(errors));
        }
        return resultData;
    }
}
