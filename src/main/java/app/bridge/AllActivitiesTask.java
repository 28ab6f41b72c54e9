/*
 * Fetches the signed-in user's recent physical activities and returns them in a Bundle. The saved
 * account supplies the user id for a TrainingUserService, whose searchRecentPhysicalActivities is
 * called; the params Bundle is never read. If the reply has data, the Bundle gets total_count and
 * the items as Gson JSON. Otherwise it gets the errors as JSON, and an exception is printed.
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
import com.solnotor.lorlalia.sdk.android.training.service.user.input.RecentActivitiesRequest;
import asyncop.AsyncOperation;

public class AllActivitiesTask extends AsyncOperation {

	@Override
	public Bundle execute(Context ctx, Bundle params) {
		
		Bundle result = new Bundle();

		Account account = AccountHelper.getSavedAccount(ctx);
		
		String userId = AccountHelper.getUserId(ctx, account);
		
		TrainingUserService trainingService = new TrainingUserService(ctx, new BaseHttpClient(), null, userId, account);
		
		try {
			// No setter is called, so the request carries only its own default values.
			ApiResponse<ActivityProfileList> response = trainingService.searchRecentPhysicalActivities( new RecentActivitiesRequest() );
		 
			if (response.getData() != null) {
			 
			 	result.putInt("total_count", response.getData().getTotalCount());
			 	
			 	Gson p = new Gson();	
			 	String resultStr = p.toJson(response.getData().getItems());
			 	result.putString("items", resultStr);
				
			}
				
			else{
				
				result.putString("errors", new Gson().toJson(response.getErrors()));
			}

		
		} catch (Exception e) {
			e.printStackTrace();
	
		}
		
		return result;
	}

}
