/*
 * Lists a facility's equipment types for one equipment group. The group name from the input is
 * converted to an enum constant, with "_Undefined" used when the key is absent. The item count and
 * the items JSON, or the errors JSON, are put into the returned Bundle.
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentGroupTypes;
import com.solnotor.lorlalia.sdk.android.training.model.EquipmentTypeList;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityEquipmentGroupInput;

import app.auth.AccountHelper;
import app.service.FacilityService;
import asyncop.AsyncOperation;

public class ListEquipmentGroupOp extends AsyncOperation {
    @Override
    public Bundle execute(Context context, Bundle data) {

        Bundle output = new Bundle();

        // The conversion happens before the try, so a name that matches no constant throws out of
        // execute.
        EquipmentGroupTypes equipmentGroupTypes = EquipmentGroupTypes.valueOf(data.getString("equipment_group", "_Undefined"));

        Account account = AccountHelper.getSavedAccount(context);
        final String facilityId = data.getString("facility_id");
        FacilityService facilityService = new FacilityService(context, new BaseHttpClient(), null, facilityId, account);
        try {
            ApiResponse<EquipmentTypeList> apiEquipmentTypeList = facilityService.getEquipmentTypes(new FacilityEquipmentGroupInput().setEquipmentGroup(equipmentGroupTypes));
            if (apiEquipmentTypeList.getData() != null) {
                // Unlike the cardio list, only the items are serialised here, not the whole
                // response.
                output.putInt("total_count", apiEquipmentTypeList.getData().getItems().size());
                output.putString("items", new Gson().toJson(apiEquipmentTypeList.getData().getItems()));
            } else {
                output.putString("errors", new Gson().toJson(apiEquipmentTypeList.getErrors()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return output;
    }
}
