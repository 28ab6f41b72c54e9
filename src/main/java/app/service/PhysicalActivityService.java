/*
 * Fetches physical activity data for one member from the Training/PhysicalActivity service.
 * getPhysicalActivityPublicInfo posts its input with region in the URL and attaches no credential.
 * getTrackingActivityDetails passes null for region and attaches a token chosen from the session
 * store, the Android account or a token holder. Both parse the reply with their own parser and
 * write any returned token back through the same branches, so even the public call can update
 * stored credentials.
 */
package app.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import app.json2.CatalogJsonParser;
import app.json2.TrainingJsonParser;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.training.service.physicalactivity.input.GuideMeTextRequest;
import com.solnotor.lorlalia.sdk.android.training.service.physicalactivity.input.MeasurementSystemRequest;

import java.io.IOException;
import java.util.HashMap;

public class PhysicalActivityService {

    protected HashMap<String, String> headers = new HashMap<String, String>();

    public ApiRequester transport;
    private Context context;
    private String region;
    private String memberId;
    private boolean useSessionToken;
    private Account account;
    private TokenHolder tokenHolder;

    public PhysicalActivityService(
            Context context,
            ApiRequester transport,
            String region,
            String memberId,
            Account account) {
        this.transport = transport;
        this.context = context;
        this.region = region;
        this.memberId = memberId;
        this.useSessionToken = false;
        this.account = account;
    }

    /**
     * Returns a TrainingJsonParser built from the reply, or null when the transport yields no
     * text.
     */
    public TrainingJsonParser getPhysicalActivityPublicInfo(MeasurementSystemRequest input)
            throws IOException {
        String url = transport.buildUrl(
                region,
                "Training",
                "PhysicalActivity",
                memberId,
                "GetPhysicalActivityPublicInfo"
        );
        // Public endpoint: no token is attached to the request
        String body = this.buildRequestBody(input,
                "Training",
                "PhysicalActivity",
                "GetPhysicalActivityPublicInfo",
                memberId);

        // The input is serialized as the caller supplied it; its token field is whatever the
        // caller left there.
        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        TrainingJsonParser response = TrainingJsonParser.parse(response_raw, new DateDeserializer());
        String token = response.getToken();
        // Although no token was sent, a token in the reply is still saved. With session mode off
        // and account null, tokenHolder is overwritten, even with null.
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

    public CatalogJsonParser getTrackingActivityDetails(GuideMeTextRequest input)
            throws IOException {
        // Unlike the public call, region is not used here: the first buildUrl slot is null and
        // memberId identifies the member.
        String url = transport.buildUrl(
                null,
                "Training",
                "PhysicalActivity",
                memberId,
                "GetTrackingActivityDetails"
        );
        // The token must be set before the body and toJson are built, so both carry the same
        // credential.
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
                "PhysicalActivity",
                "GetTrackingActivityDetails",
                memberId);

        String response_raw = transport.execute(url, input.toJson(), Method.POST, body).token;

        if (response_raw == null) {
            return null;
        }
        // Parsed with CatalogJsonParser, a different parser from the public-info call, using a new
        // DateDeserializer per call.
        CatalogJsonParser response = CatalogJsonParser.parse(response_raw, new DateDeserializer());
        String token = response.getToken();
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

    private String buildRequestBody(Object input, String serviceCode, String area, String resource, String memberId) {
        return "";
    }

}
