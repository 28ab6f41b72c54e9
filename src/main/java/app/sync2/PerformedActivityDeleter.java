/*
 * Deletes a performed activity on the server and then brings local storage in line. It reads the
 * activity id from the arguments, calls the delete service, and returns a Bundle holding either
 * the serialized errors or the deletion flag and id. Only after the server confirms the deletion
 * does it remove the local logbook item, adjust the day points and send local update broadcasts,
 * requesting per-type resyncs where the item's workout types call for them.
 */
package app.sync2;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import asyncop.AsyncOperation;
import app.auth.AccountHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.client.SdkInstance;
import app.convert.AppUtils;
import app.convert.SdkModelMapper;
import app.service.PerformedActivityService;
import app.usersync.SyncScheduler;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementValue;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.tg_user_profile.realmlocalstorage.UserProfileStorage;
import com.solnotor.lorlalia.sdk.android.training.model.DeletedResponse;
import com.solnotor.lorlalia.sdk.android.training.service.performedphysicalactivity.input.PerformedPhysicalActivityRequest;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import logbook.LogbookEntry;

public class PerformedActivityDeleter extends AsyncOperation {
    @Override
    public Bundle execute(Context context, Bundle args) {
        Account account = AccountHelper.getSavedAccount(context);

        Bundle results = new Bundle();

        String physicalActivityId = args.getString("args_physical_activity_id");
        Date activitiesDate = (Date)args.getSerializable("args_date");

        PerformedActivityService performedActivityService = new PerformedActivityService(context, SdkInstance.getInstance(), physicalActivityId, account);
        try {
            PerformedPhysicalActivityRequest input = new PerformedPhysicalActivityRequest();
            // The activity id travels through the service constructor; the request object is sent
            // with no fields set.
            ApiResponse<DeletedResponse> response = performedActivityService.deleteTrackingActivityResult(input);

            // server error
            if(response.getErrors() != null && response.getErrors().size() > 0){
                // The errors are written as a Gson JSON array under "errors" and no result keys
                // are set, so a caller can detect failure by that key.
                Gson gson = new Gson();
                String json = gson.toJson(response.getErrors());
                results.putString("errors", json);
                return results;
            }

            // A response without data returns an empty Bundle and leaves local storage untouched.
            if(response.getData() == null){
                return results;
            }
            // The server's deleted flag is stored under the result_performed_date key, and the id
            // is echoed back with it.
            results.putBoolean("result_performed_date", response.getData().getDeleted());
            results.putString("result_performed_activity_id", physicalActivityId);
            // Local cleanup runs only when the server confirmed the deletion.
            if(!response.getData().getDeleted()){
                return results;
            }


        } catch (IOException e) {
            // The IOException can only come from the delete call, before anything was put, so the
            // returned Bundle is empty.
            Log.e("LorlaLiaApp", "ERROR delete acitivty", e);
            return results;
        }

        // local storage delete
        try {

            // The item is read before it is deleted because its date and its move and calorie
            // values are needed afterwards. A missing item or measurement throws inside this try,
            // which skips the remaining steps while the Bundle still reports the deletion.
            UserProfileStorage storage = UserProfileStorage.create(context);
            LogbookEntry item = storage.getLogbookItem(physicalActivityId, physicalActivityId);
            MeasurementValue moveValue = SdkModelMapper.findMeasurement(item.getItems(), PhysicalPropertyTypes.Move);
            MeasurementValue calories = SdkModelMapper.findMeasurement(item.getItems(), PhysicalPropertyTypes.Calories);
            storage.deletePhysicallyLogbookItem(physicalActivityId);

            // Passes the negated move and calorie values for the item's date to deleteDayPoint.
            storage.deleteDayPoint(item.getDate(), 0, -moveValue.getValue().intValue());
            storage.deleteDayPoint(item.getDate(), 1, -calories.getValue().intValue());

            sendBroadcast(context, "MOVE_VALUES_AND_TRENDS_BY_DATES");
            sendBroadcast(context, "CALORIES_VALUES_AND_TRENDS_BY_DATES");

            // Workout type ids 2 and 3 each trigger a sync limited to the item's date, followed by
            // that type's own update broadcast.
            List<Integer> workoutTypeIds = AppUtils.getWorkoutTypeIds(item);

            if (workoutTypeIds.contains(2)) {
                SyncScheduler.requestActivitySync(context, 2, item.getDate(), item.getDate(), true);
                sendBroadcast(context, "RUNNING_VALUES_AND_TRENDS_BY_DATES");
            }

            if (workoutTypeIds.contains(3)) {
                SyncScheduler.requestActivitySync(context, 3, item.getDate(), item.getDate(), true);
                sendBroadcast(context, "CYCLING_VALUES_AND_TRENDS_BY_DATES");
            }

        }catch(Exception e){
            // failures while updating the local data are ignored
        }

        // Reached after a confirmed server deletion, whether or not the local update succeeded.
        return results;
    }

    /**
     * Sends an action-only intent through LocalBroadcastManager, so only receivers registered in
     * this process get it.
     */
    public void sendBroadcast(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
