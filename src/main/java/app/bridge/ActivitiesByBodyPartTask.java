/*
 * Runs one paged search of a facility's physical activities by macro group and returns the reply
 * in a Bundle. A body part can narrow the search. Values from the data Bundle go into a
 * FacilityPhysicalActivityTypeInput, which is passed to
 * FacilityService.searchPhysicalActivitiesByGroup. If the reply has data, the Bundle gets
 * total_count and the items as Gson JSON. If it has no data, the errors go under errors as JSON.
 * An exception inside the try is printed, and the Bundle comes back holding whatever was put
 * before it.
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import app.auth.AccountHelper;
import app.service.FacilityService;
import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfileList;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalActivityMacroGroupTypes;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityPhysicalActivityTypeInput;
import asyncop.AsyncOperation;

public class ActivitiesByBodyPartTask extends AsyncOperation {

	@Override
	public Bundle execute(Context ctx, Bundle data) {
		
		Bundle result = new Bundle();
		// getInt returns 0 for a missing key, so absent paging bounds become 0.
		int to = data.getInt("to");
		int from = data.getInt("from");

		String bodyPartTemp = data.getString("body_part");
		BodyPartTypes bodyPart = null;
		// body_part is optional: when it is absent, bodyPart stays null and no body part filter is
		// set on the input below.
		if (bodyPartTemp != null) {
			bodyPart = BodyPartTypes.valueOf( bodyPartTemp );
		}
		// Enum.valueOf throws for a missing or unknown macro_group name. This line is outside the
		// try, so that exception leaves execute instead of producing an empty Bundle.
		PhysicalActivityMacroGroupTypes macroGroup = PhysicalActivityMacroGroupTypes.valueOf( data.getString("macro_group") );
		Account account = AccountHelper.getSavedAccount(ctx);

		String facilityId = data.getString("facility_id");
		FacilityService facilityService = new FacilityService(ctx, new BaseHttpClient(), null, facilityId, account);

		try {
			FacilityPhysicalActivityTypeInput facilityActivityTypeInput = new FacilityPhysicalActivityTypeInput().setType(macroGroup).setFrom(from).setTo(to);
			
			if (bodyPart != null) { 
				facilityActivityTypeInput.setBodyPart(bodyPart);
			}

			ApiResponse<ActivityProfileList> response = facilityService.searchPhysicalActivitiesByGroup( facilityActivityTypeInput );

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
