/*
 * Records a finished workout locally as pending sync, reports it to the server as done and, on
 * success, marks the local record as synced. The same timestamp is used for the local record, the
 * request's start date and the synced mark. On success a local broadcast is sent and the Bundle
 * gets the server id, partition date and timestamp. Any failure returns only the error message.
 */
package app.bridge;

import com.solnotor.lorlalia.kinectivefitnessclub.R;
import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.localstorage.DataStorageTgWorkoutEngine;
import com.solnotor.lorlalia.sdk.android.training.model.PartitionKey;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.StartWorkoutRequest;

import app.auth.AccountHelper;
import app.service.TrainingUserService;
import app.api.WorkoutApi;
import asyncop.AsyncOperation;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SaveWorkoutDoneOp extends AsyncOperation {
    public static String workoutIdKey = "args_workout_id";
    public static String movesKey = "args_moves";

    public static String resultTimestampKey = "result_timestamp";
    public static String resultIdKey = "result_idcr";
    public static String resultPartitionDateKey = "result_partition_date";
    public static String resultErrorsKey = "result_errors";

    @Override
    public Bundle execute(final Context context, final Bundle data) {
        Bundle output = new Bundle();
        String workoutId = data.getString(workoutIdKey);

        // This value is passed again to markDisplayWorkoutSynched below, so every call refers to
        // the same time.
        long timestamp = System.currentTimeMillis();
        int move = data.getInt(movesKey);
        // The workout is stored before the network call, so it is kept locally even if the report
        // fails.
        DataStorageTgWorkoutEngine.create(context).addDisplayWorkoutToSync(workoutId, move, timestamp);

        final Account account = AccountHelper.getSavedAccount(context);
        final String userId = AccountHelper.getUserId(context, account);

        String clubId = context.getString(R.string.clubId);
        // An empty club id resource becomes null.
        if (clubId.length() == 0) {
            clubId = null;
        }

        WorkoutApi workoutApi = new TrainingUserService(context, new BaseHttpClient(), clubId, userId, account);
        StartWorkoutRequest request = new StartWorkoutRequest();
        request.setStartedOn(new java.util.Date(timestamp));
        request.setWorkoutId(workoutId);

        ApiResponse<PartitionKey> response = null;
        try {
            // These counters exist only within this call.
            SyncResult syncResult = new SyncResult();

            response = workoutApi.markWorkoutAsDone(request);

            // A non-empty error list sets the error; the "TokenNotValid" branch sets the same
            // message.
            if (response.getErrors() != null && response.getErrors().size() > 0) {
                for (ApiError apiError : response.getErrors()) {
                    if (apiError.getField().equals("TokenNotValid")) {
                        syncResult.stats.numAuthExceptions += 1;
                        output.putString(resultErrorsKey, "Error sync workout result");
                    }
                }

                syncResult.stats.numParseExceptions += 1;
                output.putString(resultErrorsKey, "Error sync workout result");
            }
            // Missing data is checked separately from errors, so either condition alone sets the
            // error message.
            if (response.getData() == null) {
                syncResult.stats.numParseExceptions += 1;
                output.putString(resultErrorsKey, "Error sync workout result");
            }

        } catch (final Exception e) {
            e.printStackTrace();
            // response stays null when the call itself throws, and the check below turns that into
            // an early return.
            output.putString(resultErrorsKey, "Error sync workout result");
        }

        // This is the single exit for every failure: without data, nothing is marked synced and no
        // broadcast is sent.
        if (response == null || response.getData() == null) {
            output.putString(resultErrorsKey, "Error sync workout result");
            return output;
        }

        DataStorageTgWorkoutEngine.create(context).markDisplayWorkoutSynched(workoutId, timestamp, response.getData().getIdCr(), response.getData().getPartitionDate());
        // Listeners are told that a done workout has synced; the intent carries no extras.
        Intent intent = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_DONE_SYNCHED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        output.putInt(resultIdKey, response.getData().getIdCr());
        output.putInt(resultPartitionDateKey, response.getData().getPartitionDate());
        output.putLong(resultTimestampKey, timestamp);
        return output;
    }
}
