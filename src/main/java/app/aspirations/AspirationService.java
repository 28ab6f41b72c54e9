/*
 * Fetches an aspiration map from a server and keeps the auth token in step with the reply.
 * fetchAspirationMap builds the endpoint URL from the server URL, session key and fixed path
 * parts, and attaches a token to the payload. It posts the request, parses the response body, and
 * writes any returned token back to the store it came from. The token source is chosen in a fixed
 * order: the session-token store when useSessionToken is set, otherwise the account, otherwise the
 * tokenHolder. The same order is used again when the token is written back.
 */
package app.aspirations;

import android.accounts.Account;
import android.content.Context;

import com.solnotor.lorlalia.sdk.android.aspirations.service.user.input.TokenPayload;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;

import app.aspirations2.AspirationsParser;
import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;

import java.io.IOException;
import java.util.HashMap;

public class AspirationService {
    public ApiRequester webClient;
    /**
     * Kept across calls. The account path sets the Authorization header before the request and
     * replaces it with the refreshed token after a successful parse.
     */
    protected HashMap<String, String> headers = new HashMap<>();
    private boolean useSessionToken;
    private String serverUrl;
    private TokenHolder tokenHolder;
    private Context context;
    private String sessionKey;
    private Account account;

    public AspirationService(Context context, ApiRequester webClient, String serverUrl, String sessionKey, Account account) {

        this.webClient = webClient;

        this.context = context;
        this.serverUrl = serverUrl;
        this.sessionKey = sessionKey;
        this.useSessionToken = false;
        this.account = account;
    }

    public AspirationsParser fetchAspirationMap(TokenPayload payload) throws IOException {
        //<editor-fold desc="fetch map">
        String url = this.webClient.buildUrl(this.serverUrl, "Aspirations", "User", this.sessionKey, "GetAspirationMap");
        // Only the first matching branch runs. The constructor sets useSessionToken to false, so a
        // service with an account reads its token from the account.
        if (this.useSessionToken) {
            payload.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(this.context, this.account);
            payload.setToken(token);
            // The payload gets the token even when it is null, but the header is added only for a
            // non-null token. A null token leaves any earlier header in place.
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (this.tokenHolder != null) {
            payload.setToken(this.tokenHolder.getToken());
        }
        String body = this.buildRequestBody(payload, "Aspirations", "User", "GetAspirationMap", this.sessionKey);

        // The token field of the execute result is the raw response body. When it is null the
        // method returns null before parsing, so no stored token is touched.
        String entity = this.webClient.execute(url, payload.toJson(), Method.POST, body).token;
        if (entity == null) {
            return null;
        }

        AspirationsParser parser = AspirationsParser.parse(entity, new DateDeserializer());

        String token = parser.getToken();
        // Write-back checks the branches in the same order as the read. In the tokenHolder branch
        // the returned token is set without a null check, so a null token replaces the held one.
        if (useSessionToken && token != null) {
            AuthTokenStore.writeAuthToken(this.context, token);
        } else if (this.account != null && token != null) {
            AccountHelper.setAuthToken2(this.context, this.account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (this.tokenHolder != null) {
            this.tokenHolder.setToken(token);
        }

        return parser;
        //</editor-fold>
    }

    private String buildRequestBody(Object payload, String operation, String operationBody, String operationParams, String sessionKey2) {
        return "";
    }

}
