/*
 * Sends each application-level call as a POST through the injected ApiRequester and turns the
 * reply into a typed parser object. Every public method follows one path: build the target with
 * buildUrl from the "Application" segment, the application id and an action name, optionally copy
 * the current token into the request body, serialize the body to JSON, execute, and parse the
 * reply text with a fresh DateDeserializer. After parsing, a token found in the reply goes to one
 * of three sinks, tried in a fixed order: the session token store, the Android account, or the
 * token holder. The fields useSessionToken, account, tokenCallback and headers are shared by every
 * call, so a token written by one call sits where later calls look for theirs.
 */
package app.lorlalia.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import app.json.model.ActivityJsonParser;
import app.json.model.BooleanJsonParser;
import app.json.model.ClubJsonParser;
import app.json.model.ExerciseJsonParser;
import app.json.model.GoalJsonParser;
import app.json.model.MeasurementJsonParser;
import app.json.model.ModelListJsonParser;
import app.json.model.ModelListJsonParserB;
import app.json.model.PreferencesJsonParser;
import app.json.model.ProfileJsonParser;
import app.json.model.ReportJsonParser;
import app.json.model.SettingsJsonParser;
import app.json.model.SummaryJsonParser;
import app.json.model.WorkoutJsonParser;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.CaptchaVerificationRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.ConfirmationRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.SyncRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.DeviceTokenRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.DomainTokenRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.EmptyRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.FacilityPageRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.FacilitySearchRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.FacilityTokenRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.LoginRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.OneTimeLoginRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.PlainRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.SocialLoginRequest;
import com.solnotor.lorlalia.sdk.android.core.service.application.input.UserRegistrationRequest;

import services.gateway.ApplicationService;

import java.io.IOException;
import java.util.HashMap;

/**
 * One instance carries the requester, the application id and the token-routing state for all
 * calls, so token precedence is the same in every method.
 */
public class RemoteApplicationService implements ApplicationService{

    /**
     * Public and used twice per call: buildUrl makes the first argument of execute, and execute
     * sends the JSON.
     */
    public ApiRequester httpClient;
    private Context context;
    private String applicationId;
    /**
     * Account-backed calls store the token here as "Bearer " plus the token under the single key
     * "Authorization", so each new token replaces the previous entry.
     */
    protected HashMap<String,String> headers = new HashMap<>();
    /**
     * Selects the session token store as the first choice for both reading and writing tokens;
     * when true, the account and token holder are never consulted on the request side. The
     * constructor starts it as false.
     */
    private boolean useSessionToken;
    /**
     * Last in the precedence order; on the reply side it is called whenever the first two branches
     * do not match, even if the reply has no token.
     */
    private TokenHolder tokenCallback;
    /**
     * Second in precedence after the session store; the constructor accepts null here, which moves
     * token handling on to tokenCallback.
     */
    private Account account;

    /**
     * Copies the requester, context, application id and account into fields and leaves
     * useSessionToken false, so a non-null account decides where tokens go from the first call.
     */
    public RemoteApplicationService(Context context, ApiRequester apiRequester, String apiBaseUrl, String applicationId, Account account){
        this.httpClient = apiRequester;
        this.context = context;
        this.applicationId = applicationId;
        this.useSessionToken = false;
        this.account = account;
    }

    @Override
    public ProfileJsonParser checkEmail(CaptchaVerificationRequest body) throws IOException {
        // The action name "CheckEmail" is the last buildUrl segment, so each method differs here
        // only by that name and by its body and parser types.
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "CheckEmail");
        // Called before toJson; its result is handed to execute as the fourth argument.
        String url = buildRequestUrl(body, "", "Application", "CheckEmail", applicationId);

        String json = body.toJson();
        // Only the token field of the execute result is read, and it is treated as the raw JSON
        // reply to parse.
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        // A null reply returns null straight away, so no parsing happens and none of the token
        // sinks is touched.
        if(response == null){
            return null;
        }
        else{
            // A new DateDeserializer is made for each parse rather than shared between calls.
            ProfileJsonParser res = ProfileJsonParser.parse(response, new DateDeserializer());

            // Exactly one sink is used, in this order. Example: with useSessionToken false, a
            // non-null account and a reply token "t1", the store is skipped, the account gets "t1"
            // and headers maps "Authorization" to "Bearer t1".
            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                // Reached also when the reply token is null. Example: useSessionToken true and
                // getToken() null fail the first test, the second fails on the null token, so the
                // holder is given null.
                tokenCallback.setToken(res.getToken());
            }

            return res;
        }



    }

    @Override
    public SummaryJsonParser loginByCode(ConfirmationRequest body) throws IOException {
        // Unlike checkEmail, this method fills the body's token before sending, so it needs a
        // token from an earlier call or from the chosen store.
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "LoginByCode");
        // Request-side precedence matches the reply side: session store first, then account, then
        // holder; with none of them set the body keeps whatever token it already had.
        if(useSessionToken){
            String token = AuthTokenStore.readAuthToken(context);
            body.setToken(token);
        }
        else if (account != null){
            // The body gets this token even when it is null, but the header below changes only for
            // a non-null token, so a null leaves the previous "Authorization" entry in place.
            String token = AccountHelper.getAuthToken(context, account);
            body.setToken(token);
            if(token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        }
        else if (tokenCallback != null){
            body.setToken(tokenCallback.getToken());
        }
        // The token is set before buildRequestUrl and toJson run, so the serialized JSON carries
        // it; moving these lines above the token block would send the body without it.
        String url = buildRequestUrl(body, "", "Application", "LoginByCode", applicationId);

        String json = body.toJson();
        // The same execute call shape as every other method: target from buildUrl, JSON body,
        // POST, and the buildRequestUrl value.
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            SummaryJsonParser res = SummaryJsonParser.parse(response, new DateDeserializer());

            // A token in the reply overwrites the one just read, so the next call that reads a
            // token uses the newer one.
            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }

            return res;
        }



    }

    @Override
    public SettingsJsonParser loginBySocialNetwork(SocialLoginRequest body) throws IOException {
        // No token is copied into this body, so the request relies only on what the caller put in
        // the SocialLoginRequest.
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "LoginBySocialNetwork");
        String url = buildRequestUrl(body, "", "Application", "LoginBySocialNetwork", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            // The reply is read through SettingsJsonParser; its getToken() drives the same
            // three-way choice as every other method.
            SettingsJsonParser res = SettingsJsonParser.parse(response, new DateDeserializer());

            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }


            return res;
        }



    }

    @Override
    public PreferencesJsonParser login(LoginRequest body) throws IOException {
        // Sends the LoginRequest as given, with no stored token added.
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "Login");
        String url = buildRequestUrl(body, "", "Application", "Login", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            PreferencesJsonParser res = PreferencesJsonParser.parse(response, new DateDeserializer());

            // A successful login that returns a token stores it here, which the token-injecting
            // methods such as loginByCode then read.
            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }


            return res;
        }



    }

    @Override
    public ExerciseJsonParser forgotPassword(OneTimeLoginRequest body) throws IOException {
        // Like login, the body is sent without an injected token.
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "ForgotPassword");
        String url = buildRequestUrl(body, "", "Application", "ForgotPassword", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            // Even a password request saves any token present in the reply, using the same
            // precedence as the login methods.
            ExerciseJsonParser res = ExerciseJsonParser.parse(response, new DateDeserializer());

            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }


            return res;
        }



    }

    @Override
    public ClubJsonParser createEndUser(UserRegistrationRequest body) throws IOException {
        // The registration body is sent unchanged; only the reply side touches the token state.
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "CreateEndUser");
        String url = buildRequestUrl(body, "", "Application", "CreateEndUser", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            ClubJsonParser res = ClubJsonParser.parse(response, new DateDeserializer());

            // A token returned on registration is stored the same way as a login token, with no
            // separate handling for new users.
            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }


            return res;
        }



    }

    /**
     * Has no token injection; the FacilityPageRequest is serialized as the caller built it.
     */
    public WorkoutJsonParser getFacilityPublicProfile(FacilityPageRequest body) throws IOException {
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "FacilityPublicProfile");
        String url = buildRequestUrl(body, "", "Application", "FacilityPublicProfile", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            // The parsed object is returned even when it holds no token, after the holder, if set,
            // has been given that null.
            WorkoutJsonParser res = WorkoutJsonParser.parse(response, new DateDeserializer());

            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }

            return res;
        }

    }

    /**
     * One of the five methods that read a token into the body before sending.
     */
    public ActivityJsonParser generateProfessionalShortLivingToken(FacilityTokenRequest body) throws IOException {
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "GenerateProfessionalShortLivingToken");
        if(useSessionToken){
            String token = AuthTokenStore.readAuthToken(context);
            body.setToken(token);
        }
        else if (account != null){
            // The account token is read on each call rather than cached in a field.
            String token = AccountHelper.getAuthToken(context, account);
            body.setToken(token);
            if(token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        }
        else if (tokenCallback != null){
            body.setToken(tokenCallback.getToken());
        }
        // Order matters as in loginByCode: the body must hold the token before it is serialized
        // two lines below.
        String url = buildRequestUrl(body, "", "Application", "GenerateProfessionalShortLivingToken", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            // Any token in this reply replaces the stored one, so the token just sent may not be
            // the one kept afterwards.
            ActivityJsonParser res = ActivityJsonParser.parse(response, new DateDeserializer());


            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }

            return res;
        }



    }

    /**
     * Token-injecting method; the SyncRequest carries the token read from the selected source.
     */
    public GoalJsonParser getApplicationContents(SyncRequest body) throws IOException {
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "GetApplicationContents");
        if(useSessionToken){
            String token = AuthTokenStore.readAuthToken(context);
            body.setToken(token);
        }
        else if (account != null){
            // Read from the account even if the headers map already has an entry, so the header is
            // refreshed from the account each call.
            String token = AccountHelper.getAuthToken(context, account);
            body.setToken(token);
            if(token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        }
        else if (tokenCallback != null){
            body.setToken(tokenCallback.getToken());
        }
        String url = buildRequestUrl(body, "", "Application", "GetApplicationContents", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            // GoalJsonParser reads the reply; a null reply was already turned into a null return
            // above.
            GoalJsonParser res = GoalJsonParser.parse(response, new DateDeserializer());


            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }


            return res;
        }



    }

    /**
     * Token-injecting method; the body carries the current token from the first matching source.
     */
    public ReportJsonParser getLoginStatus(DomainTokenRequest body) throws IOException {
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "GetLoginStatus");
        if(useSessionToken){
            // With useSessionToken true this read alone supplies the token, whatever the account
            // or holder hold.
            String token = AuthTokenStore.readAuthToken(context);
            body.setToken(token);
        }
        else if (account != null){
            String token = AccountHelper.getAuthToken(context, account);
            body.setToken(token);
            if(token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        }
        else if (tokenCallback != null){
            body.setToken(tokenCallback.getToken());
        }
        String url = buildRequestUrl(body, "", "Application", "GetLoginStatus", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            // The reply token, if present, replaces the one sent, following the same three-way
            // choice.
            ReportJsonParser res = ReportJsonParser.parse(response, new DateDeserializer());


            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }


            return res;
        }



    }

    /**
     * No token is injected; the EmptyRequest is serialized as is.
     */
    public ModelListJsonParser getLanguages(EmptyRequest body) throws IOException {
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "Languages");
        String url = buildRequestUrl(body, "", "Application", "Languages", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            // ModelListJsonParser parses the reply; token handling below is identical to the other
            // methods.
            ModelListJsonParser res = ModelListJsonParser.parse(response, new DateDeserializer());


            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }


            return res;
        }



    }

    public MeasurementJsonParser searchFacilitiesByPlace(FacilitySearchRequest body) throws IOException {
        // No token is added to the FacilitySearchRequest before it is sent.
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "SearchFacilitiesByPlace");
        String url = buildRequestUrl(body, "", "Application", "SearchFacilitiesByPlace", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            // The reply goes through MeasurementJsonParser, whose token is routed as in the other
            // methods.
            MeasurementJsonParser res = MeasurementJsonParser.parse(response, new DateDeserializer());


            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }


            return res;
        }



    }

    /**
     * Token-injecting method like loginByCode; the DeviceTokenRequest carries the current token.
     */
    public BooleanJsonParser simulateLogin(DeviceTokenRequest body) throws IOException {
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "SimulateLogin");
        if(useSessionToken){
            String token = AuthTokenStore.readAuthToken(context);
            body.setToken(token);
        }
        else if (account != null){
            String token = AccountHelper.getAuthToken(context, account);
            body.setToken(token);
            if(token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        }
        else if (tokenCallback != null){
            // With no store and no account selected, the holder's current token, possibly null, is
            // placed in the body.
            body.setToken(tokenCallback.getToken());
        }
        // The token is already in the body when buildRequestUrl and toJson run.
        String url = buildRequestUrl(body, "", "Application", "SimulateLogin", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            // BooleanJsonParser reads the reply; a token in it is still stored.
            BooleanJsonParser res = BooleanJsonParser.parse(response, new DateDeserializer());


            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }


            return res;
        }



    }

    public ModelListJsonParserB getTimeZones(PlainRequest body) throws IOException {
        // The PlainRequest is sent without an injected token.
        String auth = httpClient.buildUrl(null, "", "Application", applicationId, "TimeZones");
        String url = buildRequestUrl(body, "", "Application", "TimeZones", applicationId);

        String json = body.toJson();
        String response = httpClient.execute(auth, json, Method.POST, url).token;

        if(response == null){
            return null;
        }
        else{
            // ModelListJsonParserB parses the reply; the token routing that follows matches every
            // other method.
            ModelListJsonParserB res = ModelListJsonParserB.parse(response, new DateDeserializer());


            if(useSessionToken && res.getToken() != null){
                AuthTokenStore.writeAuthToken(context, res.getToken());
            }
            else if(account != null && res.getToken() != null){
                AccountHelper.setAuthToken2(context, account, res.getToken());
                headers.put("Authorization", "Bearer " + res.getToken());
            }
            else if(tokenCallback != null){
                tokenCallback.setToken(res.getToken());
            }


            return res;
        }



    }

    // Always yields an empty value, which is passed on to the requester as is.
    private String buildRequestUrl(Object body, String serviceName, String service, String method, String applicationId){
        // None of the five arguments is read, so the body passed in, with or without an injected
        // token, does not change the value returned.
        return "";
    }



}
