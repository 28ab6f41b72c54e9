/*
 * Runs the facility search for the Core controller's Chain app: it builds a URL, POSTs the input's
 * JSON, parses the reply with ModelParser and stores any token the reply returns. Token storage
 * follows the same preference store, then account, then token holder order as the other services.
 */
package app.lorlalia.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.core.service.chain.input.ChainModulesInput;

import java.io.IOException;
import java.util.HashMap;

public class ChainService {

    private TokenHolder tokenCallback;
    protected HashMap<String, String> headers = new HashMap<String, String>();
    public ApiRequester apiClient;
    private Context context;
    private boolean usePreferences;
    private String clientId;
    private String userId;
    private Account account;

    public ChainService(Context context, ApiRequester client, String clientId, String userId, Account account) {
        this.apiClient = client;
        this.context = context;
        this.clientId = clientId;
        this.userId = userId;
        // With preferences off here, a non-null account is the path used to store refreshed
        // tokens.
        this.usePreferences = false;
        this.account = account;
    }

    /**
     * Searches facilities via Core/Chain/SearchFacilities and returns the parsed ModelParser, or
     * null when no response string comes back. No token is attached to the input before sending;
     * only the reply's token is handled afterwards.
     */
    public app.data.json.ModelParser searchFacilities(ChainModulesInput requestObject) throws IOException {
        String controllerName = "Core";
        String appName = "Chain";
        String methodName = "SearchFacilities";
        app.data.json.ModelParser result = null;

        String serviceUrl = this.apiClient.buildUrl(this.clientId, controllerName, appName, this.userId, methodName);

        String bodyAsString = "";
        bodyAsString = this.buildRequestBody(requestObject, controllerName, appName, methodName, this.userId);

        // The input's JSON is the payload, and the response string is read from the token field of
        // the execute result.
        String strResult = apiClient.execute(serviceUrl, requestObject.toJson(), Method.POST, bodyAsString).token;
        if (strResult == null) return null;
        result = app.data.json.ModelParser.parseJson(strResult, new DateDeserializer());
        // A non-null reply token is saved through the active path and, on the account path, also
        // written into the Authorization header. A null reply token falls through to the token
        // holder branch.
        String newAuthToken = result.getToken();
        if (usePreferences && newAuthToken != null) {
            AuthTokenStore.writeAuthToken(context, newAuthToken);
        } else if (account != null && newAuthToken != null) {
            AccountHelper.setAuthToken2(context, account, newAuthToken);
            headers.put("Authorization", "Bearer " + newAuthToken);
        } else if(this.tokenCallback != null) {
            this.tokenCallback.setToken(newAuthToken);
        }

        return result;
    }

    // No encoded body is built; the request is always sent with an empty body string.
    private String buildRequestBody(Object inputObj, String controllerName, String appName, String methodName, String userId) {
        return "";
    }
}
