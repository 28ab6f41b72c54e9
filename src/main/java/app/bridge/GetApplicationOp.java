/*
 * Logs in with an equipment code through the remote application service and returns the parsed
 * summary as JSON. The "application_id" input is passed to the service as its club id. The Bundle
 * gets "result" when the reply has data, "errors" with the same JSON otherwise, and nothing if the
 * call throws.
 */
package app.bridge;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.solnotor.lorlalia.sdk.android.common.internal.BaseHttpClient;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.ConfirmationRequest;

import app.auth.AccountHelper;
import app.json.model.SummaryJsonParser;
import app.lorlalia.service.RemoteApplicationService;
import asyncop.AsyncOperation;

public class GetApplicationOp extends AsyncOperation {
    public static String equipmentCodeKey = "equipment_code";
    public static String applicationIdKey = "application_id";

    @Override
    public Bundle execute(Context context, Bundle data) {
        Bundle output = new Bundle();
        final String equipmentCode = data.getString(equipmentCodeKey);
        final String applicationIdString = data.getString(applicationIdKey);

        Account account = AccountHelper.getSavedAccount(context);
        // The application id is what the service receives in its club id slot.
        String clubId = applicationIdString;
        RemoteApplicationService remoteApplicationService = new RemoteApplicationService(context, new BaseHttpClient(), null, clubId, account);
        try {
            SummaryJsonParser apiResponse = remoteApplicationService.loginByCode(new ConfirmationRequest()
                    .setDisableLogin(Boolean.FALSE)
                    .setCode(equipmentCode));
            if (apiResponse.getData() != null) {
                output.putString("result", apiResponse.toJson());
            } else {
                output.putString("errors", apiResponse.toJson());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return output;
    }
}
