/*
 * Runs one paged search of a facility's physical activities for one equipment_id and returns the
 * reply in a Bundle. FacilityService.searchPhysicalActivitiesByEquipment receives the id along
 * with from and to. If the reply has data, the Bundle gets total_count and the items as Gson JSON.
 * Otherwise it gets the errors as JSON, and an exception is only printed.
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import app.auth.AccountHelper;
import app.service.FacilityService;
import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfileList;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityPhysicalActivityInput;
import app.training.response.FacilityPage;
import asyncop.AsyncOperation;

public class ActivitiesByEquipmentTask extends AsyncOperation{

	@Override
	public Bundle execute(Context ctx,  Bundle data) {

		Bundle result = new Bundle();
		// Both bounds read as 0 when the key is absent.
		int to = data.getInt("to");
		int from = data.getInt("from");

		String equipmentId = data.getString("equipment_id");

		Account account = AccountHelper.getSavedAccount(ctx);

		String facilityId = data.getString("facility_id");
		FacilityService facilityService = new FacilityService(ctx, new BaseHttpClient(), null, facilityId, account);

		try {
			FacilityPage response = facilityService.searchPhysicalActivitiesByEquipment( new FacilityPhysicalActivityInput().setEquipmentId(equipmentId).setFrom(from).setTo(to) );
			if (response.getData() != null) {
				result.putInt("total_count", response.getData().getTotalCount());
				Gson p = new Gson();
				String resultStr = p.toJson(response.getData().getItems());
				result.putString("items", resultStr);
			}
			
			else{

				Gson p = new Gson();	
				String errorMI_new = p.toJson(response.getErrors());
				// Errors from this task go under the key errors_new, so callers must read that key
				// here.
				result.putString("errors_new", errorMI_new);

			}
		}

		catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

}
