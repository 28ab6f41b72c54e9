/*
 * Runs one paged search of a facility's physical activities by equipment type and returns the
 * reply in a Bundle. The type name is turned into an EquipmentTypes value and sent with from and
 * to through FacilityService.searchPhysicalActivitiesByEquipmentType. If the reply has data, the
 * Bundle gets total_count and the items as Gson JSON. Otherwise it gets the errors as JSON under
 * errors, and exceptions are printed.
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
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;
import com.solnotor.lorlalia.sdk.android.training.model.ActivityProfileList;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityEquipmentTypeInput;
import asyncop.AsyncOperation;

public class ActivitiesByTypeTask extends AsyncOperation {

	@Override
	public Bundle execute(Context ctx,  Bundle data) {

		Bundle result = new Bundle();
		int to = data.getInt("to");
		int from = data.getInt("from");

		// getString returns "_Undefined" when the key is absent or maps to null. valueOf must find
		// that name, or the given one, among the EquipmentTypes constants; otherwise it throws
		// here, outside the try, and the exception leaves execute.
		EquipmentTypes equipType = EquipmentTypes.valueOf( data.getString("equipment_type", "_Undefined") );

		Account account = AccountHelper.getSavedAccount(ctx);

		String facilityId = data.getString("facility_id");
		FacilityService facilityService = new FacilityService(ctx, new BaseHttpClient(), null, facilityId, account);


		try {
			ApiResponse<ActivityProfileList> response = facilityService.searchPhysicalActivitiesByEquipmentType( new FacilityEquipmentTypeInput().setEquipmentType(equipType).setFrom(from).setTo(to));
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
