/*
 * Calls TrainingUserService.createUserPhysicalActivity for one activity id at one facility, with
 * fillPerformed set to false, and returns the reply as JSON text in a Bundle. The user id comes
 * from the saved account. The whole data object, not a list of items, is stored under
 * res_result_json_string. A reply without data stores its errors under errors_json_string. An
 * exception is printed and leaves the Bundle empty.
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import app.auth.AccountHelper;
import app.service.TrainingUserService;
import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.ExecutionSettingsRequest;
import asyncop.AsyncOperation;

public class PhysicalActivityDetailsTask extends AsyncOperation {


	@Override
	public Bundle execute(Context ctx, Bundle params) {

		Bundle result = new Bundle();

		Account account = AccountHelper.getSavedAccount(ctx);
		String userId = AccountHelper.getUserId(ctx, account);

		String facilityId = params.getString("facility_id");
		// A missing id stays null and is put into the request unchanged; the request is built
		// before the try.
		String paId = params.getString("physical_activity_id", null);

		TrainingUserService trainingService = new TrainingUserService(ctx, new BaseHttpClient(), null, userId, account);

		ExecutionSettingsRequest execSettings = new ExecutionSettingsRequest().setPhysicalActivityId(paId).setFacilityId(facilityId).setFillPerformed(false);

		try {
			ApiResponse<?> response = trainingService.createUserPhysicalActivity( execSettings );

			if (response.getData() != null) {
				Gson p = new Gson();	
				String resultStr = p.toJson( response.getData() );
				result.putString("res_result_json_string", resultStr);
			}
			
			else{
				Gson p = new Gson();	
				String resultStr = p.toJson( response.getErrors() );
				result.putString("errors_json_string", resultStr);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
