/*
 * Links a piece of equipment to the user from a scanned QR tag and reports the result in a Bundle
 * under "output". It first makes sure the equipment tag table is stored in EquipmentDataStore,
 * fetching it from the training service when none is there. The tag from the input "qrcode_tag" is
 * then looked up locally. A hit marks the first listed equipment code as mine, while a miss falls
 * back to the remote loginByCode call. Network errors and missing fetched data return with
 * "output" false.
 */
package app.sync3;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.auth.AccountHelper;
import app.equipment.storage.EquipmentDataStore;
import app.json.model.SummaryJsonParser;
import app.lorlalia.service.RemoteApplicationService;
import app.service.TrainingApplicationService;
import app.storage.config.TextRes;
import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiError;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.ConfirmationRequest;
import com.solnotor.lorlalia.sdk.android.tg_equipment.localstorage.tgmodel.TGEquipmentTags;
import com.solnotor.lorlalia.sdk.android.training.model.WorkoutTags;
import com.solnotor.lorlalia.sdk.android.training.service.application.input.ApplicationTokenInput;
import asyncop.AsyncOperation;
import services.gateway.ApplicationService;

import java.io.IOException;
import java.util.List;

public class AddEquipmentByQrCodeOp extends AsyncOperation {

    @Override
    public Bundle execute(Context context, Bundle input) {
        Bundle out = new Bundle();
        // Default result, which the early returns rely on.
        out.putBoolean("output", false);

        EquipmentDataStore dataStore = EquipmentDataStore.getInstance(context);

        TGEquipmentTags equipmentTags = dataStore.getEquipmentTags();

        // The tags are fetched only when none are stored; once saved, later runs skip this network
        // call.
        if (equipmentTags == null) {
            if (Log.isLoggable("TgEquipmentConstant", Log.VERBOSE)) {
                Log.v("TgEquipmentConstant", "[CloudSyncAdapter] -> sync all equipment");
            }

            Account account = AccountHelper.getSavedAccount(context);

            final TrainingApplicationService trainingApplicationService = new TrainingApplicationService(context, new BaseHttpClient(), null, context.getString(TextRes.firstId), account);

            ApplicationTokenInput input2 = new ApplicationTokenInput();

            ApiResponse<WorkoutTags> response = null;

            try {
                response = trainingApplicationService.fetchEquipmentTags(input2);

                // Only an error whose field is TokenNotValid stops here; other errors fall through
                // to the data check below.
                if (response.getErrors() != null) {
                    for(ApiError error : response.getErrors()) {
                        if (error.getField().equals("TokenNotValid")) {
                            out.putBoolean("output", false);
                            return out;
                        }
                    }
                }

                if (response.getData() == null) {
                    out.putBoolean("output", false);
                    return out;
                }
            } catch (IOException e) {
                e.printStackTrace();
                out.putBoolean("output", false);
                return out;
            }



            WorkoutTags tags = response.getData();

            // Copies just the tags map and the strength equipment codes into a new store object,
            // then saves it.
            equipmentTags = new TGEquipmentTags();

            equipmentTags.setTags(tags.getTags());
            equipmentTags.setStrengthEquipmentCodes(tags.getStrengthEquipmentCodes());

            dataStore.saveEquipmentTags(equipmentTags);
        }

        // getTags maps a tag string to a list of equipment codes; a null or empty list counts as
        // an unknown tag.
        List<Integer> equipmentIdList = equipmentTags.getTags().get(input.getString("qrcode_tag"));

        if (equipmentIdList == null || equipmentIdList.size() <= 0) {
            // Tag not known locally: ask the remote service for it
            ConfirmationRequest request = new ConfirmationRequest().setCode(input.getString("qrcode_tag"));

            Account account = AccountHelper.getSavedAccount(context);

            ApplicationService service = new RemoteApplicationService(context, new BaseHttpClient(), null, context.getString(TextRes.firstId), account);

            try {
                SummaryJsonParser jsonParser = service.loginByCode(request);

                // There are three outcomes. Valid data marks the returned equipment id as mine.
                // Data that is present but invalid gives false plus output_error 0. Anything else
                // (errors, or no data) puts the parser's JSON as a String under "output", so
                // callers must check the type of that value.
                if (jsonParser.getErrors() == null && jsonParser.getData() != null && jsonParser.getData().getValidData()) {
                    dataStore.markAsMine(jsonParser.getData().getEquipmentId());
                    out.putBoolean("output", true);
                } else if (jsonParser.getData() != null && !jsonParser.getData().getValidData()) {
                    out.putBoolean("output", false);
                    out.putInt("output_error", 0);
                } else {
                    out.putString("output", jsonParser.toJson());
                }

            } catch (IOException e) {
                e.printStackTrace();
                out.putBoolean("output", false);
            }

            // Returning here keeps the local-hit path below for known tags only; the remote result
            // does not update the stored tags.
            return out;
        }

        // Only the first code in the list is used, turned into an equipment id by the data store.
        String equipmentId = dataStore.getEquipmentIdFromEquipmentCode(equipmentIdList.get(0));

        dataStore.markAsMine(equipmentId);
        out.putBoolean("output", true);
        return out;
    }
}
