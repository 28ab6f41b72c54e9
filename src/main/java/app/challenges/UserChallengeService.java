/*
 * Exposes eight user-scoped challenge calls of a remote API: position, join, leave, open and
 * closed challenges, leaderboard, personal records and suggestions. Every method runs the same
 * round trip. It builds the endpoint from userId and an action name and sets an auth token on its
 * input, taken from the legacy store, the Account or a TokenHolder in that order. It then posts
 * the input's JSON through the ApiRequester, parses the body into its response type with a
 * DateDeserializer, and writes any returned token back to the same source.
 */
package app.challenges;

import android.accounts.Account;
import android.content.Context;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.UserChallengeTokenInput;
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.TeamJoinInput;
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.ChallengeFacilityInput;
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.FacilityHistoryInput;
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.FacilityRankingInput;
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.FacilityLimitInput;
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.ChallengeRankingInput;
import com.solnotor.lorlalia.sdk.android.challenges.service.user.input.ExcludeChallengeInput;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;

import challenge.json.ChallengePositionResponse;
import challenge.json.JoinChallengeResponse;
import challenge.json.LeaveChallengeResponse;
import challenge.json.MyChallengesResponse;
import challenge.json.MyClosedChallengesResponse;
import challenge.json.MyLeaderboardResponse;
import challenge.json.MyPersonalRecordsResponse;
import challenge.json.SuggestedChallengesResponse;

import java.io.IOException;
import java.util.HashMap;

public class UserChallengeService {

    /**
     * Selects AuthTokenStore as the token source when true; the constructor sets it false, so the
     * Account or TokenHolder paths apply.
     */
    private boolean legacyAuth;

    /**
     * Shared by every method; it keeps the last non-null account token as a Bearer Authorization
     * entry between calls.
     */
    protected HashMap<String, String> headers = new HashMap<>();

    public ApiRequester api;

    private Context context;
    private Account account;
    private TokenHolder tokenStore;
    private String clientId;
    /**
     * The resource id in every endpoint path and the last argument to buildRequest; it is filled
     * from the constructor's certificateId.
     */
    private String userId;

    /**
     * Argument names and fields differ: userId is stored as clientId and certificateId as userId.
     * Only getMyPersonalRecords uses clientId, as the first path segment; every other method
     * passes null there.
     */
    public UserChallengeService(Context context, ApiRequester apiRequester, String userId, String certificateId, Account account) {
        this.api = apiRequester;
        legacyAuth = false;
        this.context = context;
        this.clientId = userId;
        this.userId = certificateId;
        this.account = account;
    }

    /**
     * Posts a UserChallengeTokenInput to the ChallengePosition action and returns the parsed
     * position, or null when the body is null.
     */
    public ChallengePositionResponse getChallengePosition(UserChallengeTokenInput input)
            throws IOException {
        // The segments are null, service, resource type "User", userId and the action name, which
        // is repeated in the buildRequest call below.
        String requestId = api.buildUrl(null, "Challenges", "User", userId, "ChallengePosition");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            // The account token is set on the input even if it is null; only a non-null one
            // becomes the Authorization header.
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)

            input.setToken(tokenStore.getToken());   final String json = buildRequest(input, "Challenges", "User", "ChallengePosition", userId);

        // execute receives the endpoint id, the input's JSON, POST and the built request string,
        // and only its body is read.
        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        // A null body returns null before parsing, so no token is stored.
        if (response == null)
            return null;
        // A new DateDeserializer is created for each parse and passed with the body.
        final ChallengePositionResponse out = ChallengePositionResponse.parse(response, new DateDeserializer());
        final String token = out.getToken();
        // When the returned token is null, the legacy and account writes are skipped and a present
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

    /**
     * Posts a TeamJoinInput to the JoinChallenge action, with the same token handling as
     * getChallengePosition, and parses the reply as a JoinChallengeResponse.
     */
    public JoinChallengeResponse joinChallenge(TeamJoinInput input)
            throws IOException {
        String requestId = api.buildUrl(null, "Challenges", "User", userId, "JoinChallenge");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)

            input.setToken(tokenStore.getToken());   final String json = buildRequest(input, "Challenges", "User", "JoinChallenge", userId);

        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        if (response == null)
            return null;
        final JoinChallengeResponse out = JoinChallengeResponse.parse(response, new DateDeserializer());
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

    /**
     * Posts a ChallengeFacilityInput to LeaveChallenge and returns the parsed
     * LeaveChallengeResponse, or null on a null body.
     */
    public LeaveChallengeResponse leaveChallenge(ChallengeFacilityInput input)
            throws IOException {
        String requestId = api.buildUrl(null, "Challenges", "User", userId, "LeaveChallenge");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)

            input.setToken(tokenStore.getToken());   final String json = buildRequest(input, "Challenges", "User", "LeaveChallenge", userId);

        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        if (response == null)
            return null;
        final LeaveChallengeResponse out = LeaveChallengeResponse.parse(response, new DateDeserializer());
        final String token = out.getToken();
        // A returned token replaces the stored one in whichever source was chosen, so each reply
        // can refresh the credential read by the next call.
        if (legacyAuth && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)
            tokenStore.setToken(token);
        return out;
    }

    /**
     * Fetches the user's current challenges from the MyChallenges action using a
     * FacilityHistoryInput.
     */
    public MyChallengesResponse getMyChallenges(FacilityHistoryInput input)
            throws IOException {
        String requestId = api.buildUrl(null, "Challenges", "User", userId, "MyChallenges");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)
            input.setToken(tokenStore.getToken());
            // Only the setToken call belongs to the TokenHolder branch; this line and the request
            // below run on every path despite their indentation.
            final String json = buildRequest(input, "Challenges", "User", "MyChallenges", userId);

            String response =
                    api.execute(requestId, input.toJson(), Method.POST, json).body;
        if (response == null)
            return null;
        final MyChallengesResponse out = MyChallengesResponse.parse(response, new DateDeserializer());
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

    /**
     * Runs the same round trip against MyClosedChallenges with a FacilityRankingInput, returning a
     * MyClosedChallengesResponse or null.
     */
    public MyClosedChallengesResponse getMyClosedChallenges(FacilityRankingInput input)
            throws IOException {
        String requestId = api.buildUrl(null, "Challenges", "User", userId, "MyClosedChallenges");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            // As in the other methods, a null account token is still set on the input but leaves
            // the header as it was.
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)

            input.setToken(tokenStore.getToken());   final String json = buildRequest(input, "Challenges", "User", "MyClosedChallenges", userId);

        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        if (response == null)
            return null;
        final MyClosedChallengesResponse out = MyClosedChallengesResponse.parse(response, new DateDeserializer());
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

    /**
     * Posts a FacilityLimitInput to MyLeaderboard and parses the leaderboard reply as a
     * MyLeaderboardResponse.
     */
    public MyLeaderboardResponse getMyLeaderboard(FacilityLimitInput input)
            throws IOException {
        String requestId = api.buildUrl(null, "Challenges", "User", userId, "MyLeaderboard");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)

            input.setToken(tokenStore.getToken());   final String json = buildRequest(input, "Challenges", "User", "MyLeaderboard", userId);

        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        // No parsing or token write-back happens when the body is null.
        if (response == null)
            return null;
        final MyLeaderboardResponse out = MyLeaderboardResponse.parse(response, new DateDeserializer());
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

    /**
     * Unlike the other methods here, passes clientId as the first path segment, so this path
     * carries both stored ids.
     */
    public MyPersonalRecordsResponse getMyPersonalRecords(ChallengeRankingInput input)
            throws IOException {
        String requestId = api.buildUrl(clientId, "Challenges", "User", userId, "MyPersonalRecords");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)

            input.setToken(tokenStore.getToken());   final String json = buildRequest(input, "Challenges", "User", "MyPersonalRecords", userId);

        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        if (response == null)
            return null;
        final MyPersonalRecordsResponse out = MyPersonalRecordsResponse.parse(response, new DateDeserializer());
        final String token = out.getToken();
        // Write-back follows the same order as the read: legacy store, then Account, then
        // TokenHolder.
        if (legacyAuth && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)
            tokenStore.setToken(token);
        return out;
    }

    /**
     * Posts an ExcludeChallengeInput to SuggestedChallenges and returns the parsed suggestions, or
     * null when the body is null.
     */
    public SuggestedChallengesResponse getSuggestedChallenges(ExcludeChallengeInput input)
            throws IOException {
        String requestId = api.buildUrl(null, "Challenges", "User", userId, "SuggestedChallenges");

        if (legacyAuth) {
            final String token = AuthTokenStore.readAuthToken(context);
            input.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            input.setToken(token);
            if (token != null) headers.put("Authorization", "Bearer " + token);
        } else if (tokenStore != null)

            input.setToken(tokenStore.getToken());   final String json = buildRequest(input, "Challenges", "User", "SuggestedChallenges", userId);

        String response =
                api.execute(requestId, input.toJson(), Method.POST, json).body;
        if (response == null)
            return null;
        final SuggestedChallengesResponse out = SuggestedChallengesResponse.parse(response, new DateDeserializer());
        final String token = out.getToken();
        // Only a non-null returned token updates the Authorization header, so a reply without a
        // token keeps the previous value.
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
