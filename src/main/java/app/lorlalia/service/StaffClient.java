/*
 * Fetches staff details from the Core Staff service and keeps the auth token in step with the
 * reply. It reads tokens in the same order as ServiceClient: the legacy AuthTokenStore, then the
 * Account through AccountHelper, then tokenHolder. fetchStaffDetails puts the token on the
 * request, POSTs its JSON through the ApiRequester, parses the body with ModelParser and saves the
 * reply's token back.
 */
package app.lorlalia.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import app.vellarix.ModelParser;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.core.service.staff.input.StaffTokenRequest;

import java.io.IOException;
import java.util.HashMap;

public class StaffClient {
    public ApiRequester httpClient;
    private Context context;
    private String clubId;
    private String memberId;
    private boolean useLegacyAuth;
    private Account account;
    protected HashMap<String,String> headers = new HashMap<>();
    private TokenHolder tokenHolder;

    public StaffClient(Context context, ApiRequester httpClient, String clubId, String memberId, Account account) {
        this.httpClient = httpClient;
        this.context = context;
        this.clubId = clubId;
        this.memberId = memberId;
        this.useLegacyAuth = false;
        this.account = account;
    }

    // The request path is not used; always empty
    private String buildPath(Object input, String serviceType, String serviceName, String operation, String memberId) {
        return "";
    }


    /**
     * Returns null when execute gives back no body, without saving any token; otherwise returns
     * the ModelParser built from the body. A null reply token skips the legacy and account stores
     * and, when a tokenHolder exists, is stored there as null.
     */
    public ModelParser fetchStaffDetails(StaffTokenRequest query) throws IOException {
        String serviceType = "Core";
        String serviceName = "Staff";
        String operation = "Details";

        // The value from buildUrl, built from club, Core, Staff, member and Details, is the first
        // argument to execute.
        String authorization = httpClient.buildUrl(clubId, serviceType, serviceName, memberId, operation);

        // Set token
        if(useLegacyAuth){
            query.setToken(AuthTokenStore.readAuthToken(this.context));
        }
        else {
            // A null account token still goes onto the query; only a non-null one updates the
            // Authorization header.
            if(this.account != null) {
                String token = AccountHelper.getAuthToken(this.context, this.account);
                query.setToken(token);
                if(token != null) {
                    this.headers.put("Authorization", "Bearer " + token);
                }
            }
            else {
                if(tokenHolder != null) {
                    query.setToken(tokenHolder.getToken());
                }
            }
        }

        String path = buildPath(query, serviceType, serviceName, operation, memberId);

        // The reply body is read from the token field of execute's result.
        String resultJson = httpClient.execute(authorization, query.toJson(), Method.POST, path).token;

        if (resultJson == null) {
            return null;
        }

        // ModelParser both parses the body and exposes the reply token through getToken.
        ModelParser jsonParser = ModelParser.parseWithDateAdapter(resultJson, new DateDeserializer());

        String responseToken = jsonParser.getToken();

        if (useLegacyAuth && responseToken != null) {
            AuthTokenStore.writeAuthToken(context, responseToken);
        }
        else {
            if (this.account != null && responseToken != null) {
                AccountHelper.setAuthToken2(this.context, account, responseToken);
                this.headers.put("Authorization", "Bearer " + responseToken);
            }
            else {
                if(tokenHolder != null) {
                    tokenHolder.setToken(responseToken);
                }
            }
        }

        return jsonParser;
    }

}
