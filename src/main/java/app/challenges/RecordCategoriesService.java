/*
 * Requests an application's record categories from the remote API. A token for the input is taken
 * from the legacy store, the Account or a TokenHolder, in that order. The input is posted, the
 * reply is parsed into a ChallengeListResponse, and any returned token is saved back to the same
 * source.
 */
package app.challenges;

import android.accounts.Account;
import android.content.Context;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.challenges.service.application.input.ApplicationTokenInput;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;

import challenges.json.ChallengeListResponse;

import java.io.IOException;
import java.util.HashMap;

public class RecordCategoriesService {
    private boolean legacyAuth;

    /**
     * Keeps the Bearer Authorization entry built from non-null account tokens; it persists across
     * calls on the same instance.
     */
    protected HashMap<String, String> headers = new HashMap<>();

    public ApiRequester api;

    private Context context;
    private Account account;
    private TokenHolder tokenStore;
    private String clientId;

    private String applicationId;


    /**
     * The userId argument is kept as clientId and certificateId as applicationId; clientId becomes
     * the first path segment and applicationId the resource id.
     */
    public RecordCategoriesService(Context context, ApiRequester apiRequester, String userId, String certificateId, Account account) {
        this.api = apiRequester;
        legacyAuth = false;
        this.context = context;
        this.clientId = userId;
        this.applicationId = certificateId;
        this.account = account;
    }

    public ChallengeListResponse getRecordCategories(ApplicationTokenInput input)
            throws IOException {
        String requestId = api.buildUrl(clientId, "Challenges", "Application", applicationId, "GetRecordCategories");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            // Only a non-null token replaces the header; otherwise the earlier value stays.
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)
            input.setToken(tokenStore.getToken());

        final String json = buildRequest(input, "Challenges", "Application", "GetRecordCategories", applicationId);
        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        // A null body returns null without touching any stored token.
        if (response == null)
            return null;
        final ChallengeListResponse out = ChallengeListResponse.fromJson(response, new DateDeserializer());
        final String token = out.getToken();
        // A null returned token skips both the legacy and account writes, and a present
        // TokenHolder receives the null instead.
        if (legacyAuth && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)
            tokenStore.setToken(token);
        return out;
    }

    private String buildRequest(Object resource, String tenantPlayerId, String resourceId, String action, String userId) {
        return "";
    }

}
