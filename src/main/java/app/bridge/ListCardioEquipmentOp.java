/*
 * Fetches the cardio equipment types of a facility through the facility service. When data is
 * present, the Bundle receives "total_count" and the whole response as JSON under "items".
 * Otherwise the same JSON goes under "errors", and nothing is added if the call throws.
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentGroupTypes;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityEquipmentGroupInput;

import app.auth.AccountHelper;
import app.service.FacilityService;
import app.training.response.EquipmentTypesResponse;
import asyncop.AsyncOperation;

public class ListCardioEquipmentOp extends AsyncOperation {


    @Override
    public Bundle execute(Context context, Bundle data) {

        Bundle output = new Bundle();
        Account account = AccountHelper.getSavedAccount(context);
        final String facilityId = data.getString("facility_id");
        FacilityService facilityService = new FacilityService(context, new BaseHttpClient(), null, facilityId, account);
        try {
            EquipmentTypesResponse response = facilityService.getEquipmentTypes(new FacilityEquipmentGroupInput()
                    .setEquipmentGroup(EquipmentGroupTypes.CardioEquipment)
            );

            if (response.getData() != null) {
                // "total_count" is the number of items in this one reply.
                output.putInt("total_count", response.getData().getItems().size());
                output.putString("items", response.toJson());
            } else {
                output.putString("errors", response.toJson());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return output;
    }
}
