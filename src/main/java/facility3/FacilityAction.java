/*
 * Fetches a facility's public profile for the saved account and returns the outcome in a Bundle.
 * execute works out which id to request and calls getPublicProfile on a pair request. It then
 * reports either the user id plus the profile as JSON, or an "errors" string.
 */
package facility3;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.auth.AccountHelper;
import app.request.RequestFactory;
import com.google.gson.Gson;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityPublicPageInput;
import com.solnotor.lorlalia.storage.DataStorage;

import constants.FacilityConstants;

import java.io.IOException;

import asyncop.AsyncOperation;

public class FacilityAction extends AsyncOperation {
    @Override
    public Bundle execute(Context context, Bundle input) {
        Bundle resultBundle = new Bundle();
        Account savedAccount = AccountHelper.getSavedAccount(context);
        String userId = AccountHelper.getUserId(context, savedAccount);
        DataStorage.create(context);
        String facilityId = input.getString("args_facility_id");
        // Falls back to FacilityConstants.facilityId when the input has no id. If that is empty
        // too, the chain_id string resource is used; otherwise the id itself becomes chainId.
        if (TextUtils.isEmpty(facilityId)) facilityId = FacilityConstants.facilityId;
        String chainId = TextUtils.isEmpty(facilityId) ? context.getString(R.string.chain_id):facilityId;
        ApiResponse response;
        try {
            response = RequestFactory.getInstance(context).createPairRequest(null, chainId, savedAccount)
                    .getPublicProfile(new FacilityPublicPageInput()
                    .setDomain(context.getString(R.string.third_party_login_domain))
                    .setPublicPageData(true));
            if (response.getData() != null) {
                resultBundle.putString("result_user_id", userId);
                resultBundle.putString("result_facility_profile", new Gson().toJson(response.getData()));
            } else if (response.getErrors() != null) {
                resultBundle.putString("errors", new Gson().toJson(response.getErrors()));
            } else {
                // Callers tell failure apart by the "errors" key. An empty string there means no
                // error details were available, as when the response has neither data nor errors,
                // or when an IOException occurs.
                resultBundle.putString("errors", "");
            }
        }catch (IOException e) {
            e.printStackTrace();
            resultBundle.putString("errors", "");
        }
        return resultBundle;
    }

}
