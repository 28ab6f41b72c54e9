/*
 * Pages through a facility's equipment, optionally filtered by body part and by equipment macro
 * group. The range bounds "from" and "to" default to 0 when missing. Filter strings are converted
 * to enum constants by name, and a missing string leaves that filter null. The reply's total count
 * and items JSON, or its errors as JSON, go into the Bundle.
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.common.model.EquipmentMacroGroupTypes;
import com.solnotor.lorlalia.sdk.android.training.model.BodyPartTypes;
import com.solnotor.lorlalia.sdk.android.training.model.ItemPage;
import com.solnotor.lorlalia.sdk.android.training.service.facility.input.FacilityMacroGroupInput;

import app.auth.AccountHelper;
import app.service.FacilityService;
import asyncop.AsyncOperation;

public class ListEquipmentByBodyPartOp extends AsyncOperation {


    @Override
    public Bundle execute(Context context, Bundle data) {

        Bundle output = new Bundle();
        final int to = data.getInt("to");
        final int from = data.getInt("from");
        final String facilityId = data.getString("facility_id");
        final String bodyPartString = data.getString("body_part");
        BodyPartTypes bodyPart = null;
        if (bodyPartString != null) {
            // valueOf is case-sensitive and throws on an unknown name. This runs outside the try,
            // so that exception propagates out of execute; the same holds for the macro group
            // below.
            bodyPart = BodyPartTypes.valueOf(bodyPartString);
        }

        final String equipmentMacroGroupString = data.getString("macro_group");
        EquipmentMacroGroupTypes equipmentMacroGroup = null;
        if (equipmentMacroGroupString != null) {
            equipmentMacroGroup = EquipmentMacroGroupTypes.valueOf(equipmentMacroGroupString);
        }


        Account account = AccountHelper.getSavedAccount(context);
        FacilityService facilityService = new FacilityService(context, new BaseHttpClient(), null, facilityId, account);
        try {
            ApiResponse<ItemPage> response = facilityService.getEquipmentByType(new FacilityMacroGroupInput()
                    .setTo(to)
                    .setFrom(from)
                    .setBodyPart(bodyPart)
                    .setEquipmentMacroGroup(equipmentMacroGroup)
            );

            if (response.getData() != null) {
                // The count comes from the server's total rather than from the size of the items
                // in this page.
                output.putInt("total_count", response.getData().getTotalCount());
                output.putString("items", new Gson().toJson(response.getData().getItems()));
            } else {
                output.putString("errors", new Gson().toJson(response.getErrors()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return output;
    }
}
