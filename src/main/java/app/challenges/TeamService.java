/*
 * Requests a team's standings and returns them as a ChallengeGsonParser. It uses the same token
 * round trip as the other challenge services: pick a token from the legacy store, the Account or a
 * TokenHolder, post the input, parse the reply, and store any returned token back to the chosen
 * source.
 */
package app.challenges;

import android.accounts.Account;
import android.content.Context;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.challenges.service.team.input.TeamHistoryInput;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;

import challenges.json2.ChallengeGsonParser;

import java.io.IOException;
import java.util.HashMap;

public class TeamService {
    private boolean legacyAuth;

    protected HashMap<String, String> headers = new HashMap<>();

    public ApiRequester api;

    private Context context;
    private Account account;
    private TokenHolder tokenStore;
    private String teamId;

    /**
     * The userId argument is not stored; only teamId and the token sources are kept.
     */
    public TeamService(Context context, ApiRequester apiRequester, String userId, String teamId, Account account) {
        this.api = apiRequester;
        this.legacyAuth = false;
        this.context = context;
        this.teamId = teamId;
        this.account = account;
    }

    public ChallengeGsonParser getStandings(TeamHistoryInput input)
            throws IOException {
        // The first segment is passed as null, unlike ChallengeService, which passes its userId
        // there.
        String requestId = api.buildUrl(null, "Challenges", "Team", teamId, "Standings");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)
            input.setToken(tokenStore.getToken());   final String json = buildRequest(input, "Challenges", "Team", "Standings", teamId);
        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        // A null body returns null before parsing, leaving stored tokens unchanged.
        if (response == null)
            return null;
        final ChallengeGsonParser out =
                ChallengeGsonParser.parse(response, new DateDeserializer());
        final String token = out.getToken();
        // A null returned token skips the legacy and account writes, and control reaches the
        // TokenHolder branch, which stores the null if a holder is present.
        if (legacyAuth && token != null) {
            AuthTokenStore.writeAuthToken(this.context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null) {
            tokenStore.setToken(token);
        }

        return out;
    }

    private String buildRequest(Object resource, String tenantPlayerId, String resourceId, String action, String userId) {
        return "";
    }

}
