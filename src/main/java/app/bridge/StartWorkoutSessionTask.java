package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import app.auth.AccountHelper;
import asyncop.ActivityPresenter;
import asyncop.AsyncOperation;
import bridaren.CloudSyncAdapter;

/**
 * Starts a workout session and broadcasts that it started; the static methods build and send the
 * request that leads here.
 */
public class StartWorkoutSessionTask extends AsyncOperation {

	public static String facilityIdKey = "facility_id"; 
	public static String workoutIdKey = "args_workout_id";
	public static String workoutNameKey = "args_workout_name";
	public static String outputErrorsKey = "output_errors";
	
	public static void startWorkout(ActivityPresenter sender, String id, String facilityId) {
		// Starting without a custom name sends an empty string as the workout name.
		sendStartWorkoutRequest(sender, id, facilityId, "");
	}
	
	/**
	 * Sends request to start workout session
	 * @param sender presenter that sends the request
	 * @param id workout ID
	 * @param facilityId ID of facility where workout session will be performed
	 * @param workoutName Custom name of workout
	 */
	public static void sendStartWorkoutRequest(ActivityPresenter sender, String id, String facilityId, String workoutName) {
		
		Bundle input = new Bundle();
		input.putString(facilityIdKey, facilityId);
		input.putString(workoutIdKey, id);
		input.putString(workoutNameKey, workoutName);
		// The action string has to match the one this operation is registered under, or the
		// request is not routed here.
		sender.startOperation("com.solnotor.lorlalia.sdk.android.tg_workout_engine.asyncop.START_WORKOUT_SESSION_REQUEST", input);
	}
	
	@Override
	public Bundle execute(Context ctx, Bundle data) {

		Bundle output = new Bundle();
		
		String workoutId = data.getString(workoutIdKey);
		
		// Without a workout id no session call is made and only the error is returned.
		if (workoutId == null){
			output.putString(outputErrorsKey, "Can't find workout id");
			return output;
		}
		
		String facilityId = data.getString(facilityIdKey, null);
		// Absent name defaults to "", matching what startWorkout sends.
		String workoutName = data.getString(workoutNameKey, "");

		Account account = AccountHelper.getSavedAccount(ctx);
		try {
			// A false result or an exception returns early with an error, so the started broadcast
			// is sent only on true.
			if (CloudSyncAdapter.startWorkoutSessionAndGetCurrentSession(
					ctx,
					account,
					new SyncResult(),
					workoutId,
					facilityId,
					workoutName) == false) {

				output.putString(outputErrorsKey, "Can't start workout session");
				return output;
				

			}
			
		} catch (Exception e) {
			e.printStackTrace();
			output.putString(outputErrorsKey, "Can't start workout session");
			return output;
		}
		
		// Reached only when the session call returned true.
		Intent sessionStarted = new Intent("com.solnotor.lorlalia.sdk.android.tg_workout_engine.WORKOUT_SESSION_STARTED");
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ctx).sendBroadcast(sessionStarted);

		return output;

	}

}
