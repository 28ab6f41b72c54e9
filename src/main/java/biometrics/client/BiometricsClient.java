/*
 * Gives an app typed access to the per-user biometrics service: saving weight, height and generic
 * measurements, updating and deleting measurements, and reading trends, latest values,
 * single-measurement details and measurement descriptors. Every operation follows the same
 * sequence: build an endpoint URL from the configured host, the fixed segments "Biometrics" and
 * "User", the user id and an operation name; put a token on the request; POST the request JSON
 * through apiClient; parse the body with an operation-specific parser using a DateDeserializer;
 * then store the token carried in the reply. The token comes from the first available of three
 * places, checked in order: the session token store when sessionMode is set, the Android account,
 * then a TokenHolder. The reply's token is written back to the same place.
 */
package biometrics.client;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;

import app.json5.BiometricHistoryGsonParser;
import app.json5.BooleanGsonParser;
import app.json5.BiometricSummaryGsonParser;
import app.json5.BiometricsSummaryGsonParser;
import app.json5.UserBiometricMeasurementGsonParser;
import app.json5.OtherStringGsonParser;
import app.json5.AltStringGsonParser;
import app.json5.StringGsonParser;
import app.json5.AltUserBiometricMeasurementGsonParser;
import biometrics.BiometricsService;

import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.BiometricMeasurementsRequest;
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.BiometricTrendsRequest;
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.BiometricTypeRequest;
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.HeightMeasurementRequest;
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.MeasurementAcquiredRequest;
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.MeasurementSaveRequest;
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.MeasurementUpdateRequest;
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.UserMeasurementTokenRequest;
import com.solnotor.lorlalia.sdk.android.biometrics.service.user.input.WeightMeasurementRequest;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;

import java.io.IOException;
import java.util.HashMap;

public class BiometricsClient implements BiometricsService {
    /**
     * Headers holding the current authorization token
     */
    protected HashMap<String, String> headers;

    /**
     * Base host passed to apiClient.buildUrl; each operation adds its own path segments to it.
     */
    private String serviceHost;
    /**
     * User id used both as a URL path segment and as an argument to buildParams for every
     * operation.
     */
    private String userId;
    /**
     * Android account used as the second token source, after session mode. It is used only when
     * sessionMode is false, and it may be null.
     */
    private Account account;

    /**
     * Context passed to AuthTokenStore and AccountHelper whenever a token is read or written.
     */
    private Context context;

    /**
     * Client used to send requests to the server
     */
    public ApiRequester apiClient;

    /**
     * Whether the token is read from and written to the session token store
     */
    private boolean sessionMode;


    /**
     * Instantiates a new client service.
     *
     * @param ctx the context
     * @param apiClient the api client
     * @param serviceHost the service host
     * @param userId the user id
     * @param account the account, may be null
     */
    public BiometricsClient(
            final Context ctx,
            final ApiRequester apiClient,
            final String serviceHost,
            final String userId,
            final Account account) {
        this.apiClient = apiClient;
        this.context = ctx;
        this.serviceHost = serviceHost;
        this.userId = userId;
        // Starts empty; the account branch of each operation fills it with an "Authorization:
        // Bearer <token>" entry, replacing any earlier entry.
        this.headers = new HashMap<>();
        // Session mode starts off, so a new client takes its token from the account, or from the
        // token holder when there is no account.
        this.sessionMode = false;
        this.account = account;
    }

    /*
     * Token holder used when neither session mode nor an account is available
     */
    private TokenHolder tokenProvider;

    /**
     * Saves a weight measurement. The other operations below repeat the same steps with a
     * different endpoint name, request type and parser: choose a token source, stamp the request,
     * POST it, parse the reply, then store the reply's token. A change to how tokens are handled
     * has to be made in every method to keep them consistent.
     */
    @Override
    public StringGsonParser saveWeight(final WeightMeasurementRequest request) throws IOException {
        // The local variable hides the field of the same name. After this line, this.serviceHost
        // is still the base host and serviceHost is the full endpoint URL that is passed to
        // execute.
        String serviceHost = apiClient.buildUrl(this.serviceHost, "Biometrics", "User", userId, "SaveWeight");
        // The branches are mutually exclusive and are tried in priority order. Session mode wins
        // even when an account is present, so in that case the account token and the header map
        // are left untouched.
        if (sessionMode) {
            String token = AuthTokenStore.readAuthToken(context);
            request.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            request.setToken(token);
            // A null token from the account still goes into the request. The header is not updated
            // in that case, so it keeps any earlier bearer value.
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenProvider != null) {
            // Reached only when sessionMode is false and account is null. If tokenProvider is also
            // null, the request goes out without a token being set here.
            request.setToken(tokenProvider.getToken());
        }
        // buildParams always returns an empty string, so order is "" for every call.
        String order = buildParams(request, "Biometrics", "User", "SaveWeight", userId);

        // The .token field of the execute result holds the raw response body, and that body is
        // what gets parsed.
        String response = apiClient.execute(serviceHost, request.toJson(), Method.POST, order).token;
        // A null body returns null before any token is written back, so the stored token stays as
        // it was before the call.
        if (response == null) {
            return null;
        }

        StringGsonParser json = StringGsonParser.parse(response, new DateDeserializer());

        // The server's reply carries a token, which replaces the stored one so that the next call
        // uses it.
        String token = json.getToken();
        // If the returned token is null, the first two tests fail whatever the mode. Control then
        // falls to the tokenProvider branch, so a set holder receives null even in session mode or
        // account mode.
        if (sessionMode && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenProvider != null) {
            tokenProvider.setToken(token);
        }

        return json;
    }

    /**
     * Saves a height measurement through the "SaveHeight" endpoint and parses the reply into an
     * OtherStringGsonParser. The token handling is the same as in saveWeight.
     */
    @Override
    public OtherStringGsonParser saveHeight(final HeightMeasurementRequest request) throws IOException {
        // The operation name "SaveHeight" appears here and again in the buildParams call. Both
        // places must change together.
        String serviceHost = apiClient.buildUrl(this.serviceHost, "Biometrics", "User", userId, "SaveHeight");
        if (sessionMode) {
            String token = AuthTokenStore.readAuthToken(context);
            request.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenProvider != null) {
            request.setToken(tokenProvider.getToken());
        }
        String order = buildParams(request, "Biometrics", "User", "SaveHeight", userId);

        String response = apiClient.execute(serviceHost, request.toJson(), Method.POST, order).token;
        if (response == null) {
            return null;
        }

        OtherStringGsonParser json = OtherStringGsonParser.parse(response, new DateDeserializer());

        String token = json.getToken();
        if (sessionMode && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenProvider != null) {
            tokenProvider.setToken(token);
        }

        return json;
    }

    /**
     * Posts a trends query to the "BiometricTrendsNEW" endpoint and returns the parsed history. It
     * returns null when the response body is null.
     */
    public BiometricHistoryGsonParser getBiometricTrends(final BiometricTrendsRequest request) throws IOException {
        // The endpoint segment includes the "NEW" suffix, and the same string is repeated in the
        // buildParams call.
        String serviceHost = apiClient.buildUrl(this.serviceHost, "Biometrics", "User", userId, "BiometricTrendsNEW");
        if (sessionMode) {
            String token = AuthTokenStore.readAuthToken(context);
            request.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenProvider != null) {
            request.setToken(tokenProvider.getToken());
        }
        String order = buildParams(request, "Biometrics", "User", "BiometricTrendsNEW", userId);

        String response = apiClient.execute(serviceHost, request.toJson(), Method.POST, order).token;
        if (response == null) {
            return null;
        }

        BiometricHistoryGsonParser json = BiometricHistoryGsonParser.parse(response, new DateDeserializer());

        String token = json.getToken();
        if (sessionMode && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenProvider != null) {
            tokenProvider.setToken(token);
        }

        return json;
    }

    /**
     * Deletes a measurement identified by the request and returns the server's boolean result. A
     * null body yields null rather than false.
     */
    public BooleanGsonParser deleteMeasurement(final UserMeasurementTokenRequest request) throws IOException {
        // Callers must distinguish a null return (no body) from a parsed false result.
        String serviceHost = apiClient.buildUrl(this.serviceHost, "Biometrics", "User", userId, "DeleteMeasurement");
        if (sessionMode) {
            String token = AuthTokenStore.readAuthToken(context);
            request.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenProvider != null) {
            request.setToken(tokenProvider.getToken());
        }
        String order = buildParams(request, "Biometrics", "User", "DeleteMeasurement", userId);

        String response = apiClient.execute(serviceHost, request.toJson(), Method.POST, order).token;
        if (response == null) {
            return null;
        }

        BooleanGsonParser json = BooleanGsonParser.parse(response, new DateDeserializer());

        String token = json.getToken();
        if (sessionMode && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenProvider != null) {
            tokenProvider.setToken(token);
        }

        return json;
    }

    /**
     * Fetches the latest measurements through "LastBiometricsMeasurements" and returns them parsed
     * into a BiometricSummaryGsonParser.
     */
    public BiometricSummaryGsonParser getLastMeasurements(final BiometricMeasurementsRequest request) throws IOException {
        String serviceHost = apiClient.buildUrl(this.serviceHost, "Biometrics", "User", userId, "LastBiometricsMeasurements");
        if (sessionMode) {
            String token = AuthTokenStore.readAuthToken(context);
            request.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenProvider != null) {
            request.setToken(tokenProvider.getToken());
        }
        String order = buildParams(request, "Biometrics", "User", "LastBiometricsMeasurements", userId);

        String response = apiClient.execute(serviceHost, request.toJson(), Method.POST, order).token;
        if (response == null) {
            return null;
        }

        BiometricSummaryGsonParser json = BiometricSummaryGsonParser.parse(response, new DateDeserializer());

        String token = json.getToken();
        if (sessionMode && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenProvider != null) {
            tokenProvider.setToken(token);
        }

        return json;
    }

    /**
     * Fetches the details of one measurement through "MeasurementDetails" and returns them parsed
     * into a UserBiometricMeasurementGsonParser.
     */
    public UserBiometricMeasurementGsonParser getMeasurementDetails(final MeasurementAcquiredRequest request) throws IOException {
        String serviceHost = apiClient.buildUrl(this.serviceHost, "Biometrics", "User", userId, "MeasurementDetails");
        if (sessionMode) {
            String token = AuthTokenStore.readAuthToken(context);
            request.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenProvider != null) {
            request.setToken(tokenProvider.getToken());
        }
        String order = buildParams(request, "Biometrics", "User", "MeasurementDetails", userId);

        String response = apiClient.execute(serviceHost, request.toJson(), Method.POST, order).token;
        if (response == null) {
            return null;
        }

        UserBiometricMeasurementGsonParser json = UserBiometricMeasurementGsonParser.parse(response, new DateDeserializer());

        String token = json.getToken();
        if (sessionMode && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenProvider != null) {
            tokenProvider.setToken(token);
        }

        return json;
    }

    /**
     * Fetches the list of measurement descriptors through "MeasurementsDescriptorList" and parses
     * the reply into a BiometricsSummaryGsonParser.
     */
    public BiometricsSummaryGsonParser getMeasurementDescriptorList(final BiometricTypeRequest request) throws IOException {
        // The URL segment is spelled "MeasurementsDescriptorList", with an "s" after
        // "Measurement", and differs from the method name.
        String serviceHost = apiClient.buildUrl(this.serviceHost, "Biometrics", "User", userId, "MeasurementsDescriptorList");
        if (sessionMode) {
            String token = AuthTokenStore.readAuthToken(context);
            request.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenProvider != null) {
            request.setToken(tokenProvider.getToken());
        }
        String order = buildParams(request, "Biometrics", "User", "MeasurementsDescriptorList", userId);

        String response = apiClient.execute(serviceHost, request.toJson(), Method.POST, order).token;
        if (response == null) {
            return null;
        }

        BiometricsSummaryGsonParser json = BiometricsSummaryGsonParser.parse(response, new DateDeserializer());

        String token = json.getToken();
        if (sessionMode && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenProvider != null) {
            tokenProvider.setToken(token);
        }

        return json;
    }

    /**
     * Saves a generic biometric measurement through "SaveBiometricMeasurement" and returns the
     * reply parsed into an AltStringGsonParser.
     */
    public AltStringGsonParser saveMeasurement(final MeasurementSaveRequest request) throws IOException {
        String serviceHost = apiClient.buildUrl(this.serviceHost, "Biometrics", "User", userId, "SaveBiometricMeasurement");
        if (sessionMode) {
            String token = AuthTokenStore.readAuthToken(context);
            request.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenProvider != null) {
            request.setToken(tokenProvider.getToken());
        }
        String order = buildParams(request, "Biometrics", "User", "SaveBiometricMeasurement", userId);

        String response = apiClient.execute(serviceHost, request.toJson(), Method.POST, order).token;
        if (response == null) {
            return null;
        }

        AltStringGsonParser json = AltStringGsonParser.parse(response, new DateDeserializer());

        String token = json.getToken();
        if (sessionMode && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenProvider != null) {
            tokenProvider.setToken(token);
        }

        return json;
    }

    /**
     * Updates an existing measurement through "UpdateMeasurement" and returns the updated record
     * parsed into an AltUserBiometricMeasurementGsonParser.
     */
    public AltUserBiometricMeasurementGsonParser updateMeasurement(final MeasurementUpdateRequest request) throws IOException {
        String serviceHost = apiClient.buildUrl(this.serviceHost, "Biometrics", "User", userId, "UpdateMeasurement");
        if (sessionMode) {
            String token = AuthTokenStore.readAuthToken(context);
            request.setToken(token);
        } else if (account != null) {
            String token = AccountHelper.getAuthToken(context, account);
            request.setToken(token);
            if (token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if (tokenProvider != null) {
            request.setToken(tokenProvider.getToken());
        }
        String order = buildParams(request, "Biometrics", "User", "UpdateMeasurement", userId);

        String response = apiClient.execute(serviceHost, request.toJson(), Method.POST, order).token;
        if (response == null) {
            return null;
        }

        AltUserBiometricMeasurementGsonParser json = AltUserBiometricMeasurementGsonParser.parse(response, new DateDeserializer());

        String token = json.getToken();
        if (sessionMode && token != null) {
            AuthTokenStore.writeAuthToken(context, token);
        } else if (account != null && token != null) {
            AccountHelper.setAuthToken2(context, account, token);
            headers.put("Authorization", "Bearer " + token);
        } else if (tokenProvider != null) {
            tokenProvider.setToken(token);
        }

        // The parsed reply is returned whichever token branch ran, including when the token was
        // null and nothing was stored.
        return json;
    }

    /**
     * Build the query string for a request; it is always empty.
     *
     * @param obj the obj
     * @param domain the domain
     * @param service the service
     * @param operationId the operation id
     * @param userId the user id
     * @return query string
     */
    private String buildParams(final Object obj, final String domain, final String service, final String operationId, final String userId) {
        // None of the five arguments is read, so the builder is returned empty.
        StringBuilder params = new StringBuilder();
        return params.toString();
    }
}
