/*
 * Fetches one challenge's details and standings from a remote API, and both calls follow the same
 * sequence. Each builds the endpoint path from the stored user and challenge ids and sets an auth
 * token on the input. The token comes from one of three sources, checked in a fixed order: the
 * legacyAuth flag, then a non-null Account, then a TokenHolder. The input's JSON is posted through
 * the shared ApiRequester and the body is parsed with a DateDeserializer. Any token in the
 * response is written back to the same source.
 */
package app.challenges;

import android.accounts.Account;
import android.content.Context;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.challenges.service.challenge.input.ChallengeTokenInput;
import com.solnotor.lorlalia.sdk.android.challenges.service.challenge.input.ChallengeHistoryInput;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;

import challengeoutput.ChallengeDetailsResponse;
import challengeoutput.ChallengeStandingsResponse;

import java.io.IOException;
import java.util.HashMap;

public class ChallengeService {

    /**
     * When true, tokens are read from and written to AuthTokenStore ahead of the Account; the
     * constructor sets it false.
     */
    private boolean legacyAuth;

    /**
     * Holds a Bearer Authorization entry that is overwritten whenever a non-null account token is
     * read or returned; no code in this class removes it, so a null token leaves the previous
     * value in place.
     */
    protected HashMap<String, String> headers = new HashMap<>();

    public ApiRequester api;

    private Context context;
    private Account account;
    private TokenHolder tokenStore;
    private String userId;
    private String challengeId;

    public ChallengeService(Context context, ApiRequester apiRequester, String userId, String challengeId, Account account) {
        this.api = apiRequester;
        this.legacyAuth = false;
        this.context = context;
        this.userId = userId;
        this.challengeId = challengeId;
        this.account = account;
    }

    public ChallengeDetailsResponse getChallengeDetails(ChallengeTokenInput input)
            throws IOException {
        // The segments are userId, service, resource type, challengeId and action; getStandings
        // differs only in its final "Standings" segment.
        String requestId = api.buildUrl(userId, "Challenges", "Challenge", challengeId, "Details");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)

            input.setToken(tokenStore.getToken());   final String json = buildRequest(input, "Challenges", "Challenge", "Details", challengeId);

        // A null body returns null before parsing, so no stored token is changed.
        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        if (response == null)
            return null;
        final ChallengeDetailsResponse out = ChallengeDetailsResponse.fromJson(response, new DateDeserializer());
        final String token = out.getToken();
        // For the legacy and account paths, a returned token is stored only when it is non-null. A
        // null token falls through to the TokenHolder branch, which stores it when a holder is
        // present.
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

    /**
     * Same flow as getChallengeDetails against the Standings action, with the reply parsed as a
     * ChallengeStandingsResponse.
     */
    public ChallengeStandingsResponse getStandings(ChallengeHistoryInput input)
            throws IOException {
        String requestId = api.buildUrl(userId, "Challenges", "Challenge", challengeId, "Standings");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)

            input.setToken(tokenStore.getToken());   final String json = buildRequest(input, "Challenges", "Challenge", "Standings", challengeId);

        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        if (response == null)
            return null;
        final ChallengeStandingsResponse out = ChallengeStandingsResponse.fromJson(response, new DateDeserializer());
        final String token = out.getToken();
        if (legacyAuth && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)
            tokenStore.setToken(token);
        return out;
    }

}
