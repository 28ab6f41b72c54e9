/*
 * Searches, for the signed-in user, the physical activities tied to equipment at one facility,
 * page by page, and returns the reply in a Bundle. The saved account gives the user id for
 * TrainingUserService, and facility_id, equipment_n_attr, from and to go into a
 * PlacarExercisesRequest. If the reply has data, the Bundle gets total_count and the items as Gson
 * JSON. Otherwise errors holds the error list as JSON, and exceptions are only printed.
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
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfileList;
import com.solnotor.lorlalia.sdk.android.training.service.user.input.PlacarExercisesRequest;
import asyncop.AsyncOperation;

public class EquipmentActivitiesTask extends AsyncOperation{

	@Override
	public Bundle execute(Context ctx,  Bundle data) {

		Bundle result = new Bundle();
		int to = data.getInt("to");
		int from = data.getInt("from");

		// A missing equipment_n_attr reads as 0, and 0 is passed on as the nattr value.
		int nattr = data.getInt("equipment_n_attr");
		String facilityId = data.getString("facility_id");


		Account account = AccountHelper.getSavedAccount(ctx);
		String userId = AccountHelper.getUserId(ctx, account);
		TrainingUserService trainingService = new TrainingUserService(ctx, new BaseHttpClient(), null, userId, account);

		try {
			// setShowOnlyPlacarExercises(true) is fixed here and is not taken from the input
			// Bundle.
			ApiResponse<ActivityProfileList> response = trainingService.searchPhysicalActivitiesByEquipment( new PlacarExercisesRequest().setShowOnlyPlacarExercises(true).setFacilityId(facilityId).setNattr(nattr).setFrom(from).setTo(to) );
			
			if (response.getData() != null) {
				result.putInt("total_count", response.getData().getTotalCount());
				Gson p = new Gson();
				String resultStr = p.toJson(response.getData().getItems());
				result.putString("items", resultStr);
				
				
			}
			
			else{

				Gson p = new Gson();	
				String errorMI = p.toJson(response.getErrors());
				result.putString("errors", errorMI);
			}
			
		}
		
		catch (Exception e) {
			e.printStackTrace();

		}
		
		return result;
	}

}
