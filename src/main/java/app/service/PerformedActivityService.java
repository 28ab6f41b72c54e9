/*
 * Deletes a tracking activity result through the Training/PerformedPhysicalActivity service.
 * Credentials are handled the same way as in the other services: a token is attached from the
 * session store, the Android account or a token holder; the input is posted; the reply is parsed
 * with TrainingParser; and any returned token is saved to the selected source. No member id is
 * kept: region fills the fourth buildUrl slot and goes to buildRequestBody.
 */
package app.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import app.training.TrainingParser;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.training.service.performedphysicalactivity.input.PerformedPhysicalActivityRequest;

import java.io.IOException;
import java.util.HashMap;

public class PerformedActivityService {

    protected HashMap<String, String> headers = new HashMap<String, String>();

    public ApiRequester transport;
    private Context context;
    private String region;
    private boolean useSessionToken;
    private Account account;
    private TokenHolder tokenHolder;

    /**
     * Takes no member id, so the only per-instance routing value is region.
     */
    public PerformedActivityService(
            Context context,
            ApiRequester transport,
            String region,
            Account account) {
        this.transport = transport;
        this.context = context;
        this.region = region;
        this.useSessionToken = false;
        this.account = account;
    }

    public TrainingParser deleteTrackingActivityResult(PerformedPhysicalActivityRequest input)
            throws IOException {
        // The first slot is null, and region sits where the other services put memberId.
        String url = transport.buildUrl(
                null,
                "Training",
                "PerformedPhysicalActivity",
                region,
                "DeleteTrackingActivityResult"
        );
        if (useSessionToken) {
            String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String auth = AccountHelper.getAuthToken(context, account);
            input.setToken(auth);
            if (auth != null) {
                headers.put("Authorization", "Bearer " + auth);
            }
        } else if (tokenHolder != null) {
            input.setToken(tokenHolder.getToken());
        }
        String body = this.buildRequestBody(input,
                "Training",
                "PerformedPhysicalActivity",
                "DeleteTrackingActivityResult",
                region);

        // A null reply text returns null below, so a caller cannot tell an empty transport result
        // apart from a deletion with no body.
        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        // The parser here is TrainingParser.fromJson rather than a response-specific type, but
        // token write-back is unchanged.
        TrainingParser response = TrainingParser.fromJson(response_raw, new DateDeserializer());
        String token = response.getToken();
        // Session and account saves skip a null token. The tokenHolder branch saves whatever the
        // reply held, including null.
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenHolder != null) {
            tokenHolder.setToken(token);
        }
        return response;
    }

    private String buildRequestBody(Object input, String serviceCode, String area, String resource, String region) {
        return "";
    }

}
