/*
 * Sends five booking-service requests (availability, booking, details, staff list, unbooking) and
 * keeps the auth token in step with each reply. Every public method runs the same sequence: build
 * the target from clubId, memberId, the fixed Core and Service names and its own operation; put a
 * token on the request object; POST its JSON through the ApiRequester; parse the body into the
 * method's response type; then save the reply's token. Token reads and writes pick one source in a
 * fixed order: the legacy AuthTokenStore, then the Account through AccountHelper, then
 * tokenHolder. The headers map is the only per-instance state that the calls change.
 */
package app.lorlalia.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import serviceresponses.AvailabilityResponse;
import serviceresponses.BookResponse;
import serviceresponses.DetailsResponse;
import serviceresponses.StaffsResponse;
import serviceresponses.UnBookResponse;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceBookingInput;
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceFacilityInput;
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceFacilityRequest;
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceSearchInput;
import com.solnotor.lorlalia.sdk.android.core.service.service.input.ServiceStaffBookingInput;

import java.io.IOException;
import java.util.HashMap;

public class ServiceClient {
    /**
     * Every request goes through buildUrl and execute on this requester; it is public and not
     * final, so callers can replace it.
     */
    public ApiRequester httpClient;
    /**
     * Passed to AuthTokenStore and AccountHelper for every token read and write.
     */
    private Context context;
    private String clubId;
    private String memberId;
    /**
     * When true, the legacy AuthTokenStore is the only token source before a request, and it
     * receives any non-null token from the reply.
     */
    private boolean useLegacyAuth;
    /**
     * Used for tokens when legacy auth is off; if it is null, tokenHolder is used instead.
     */
    private Account account;
    /**
     * Holds the latest Authorization value as "Bearer <token>". It is written only on the account
     * path and only for a non-null token, both before a request and after a reply.
     */
    protected HashMap<String,String> headers = new HashMap<>();
    /**
     * Token source and sink when there is no account; a null holder means the query's token is
     * left untouched.
     */
    private TokenHolder tokenHolder;

    /**
     * Legacy auth starts off, so whether account is null decides between the AccountHelper path
     * and tokenHolder.
     */
    public ServiceClient(Context context, ApiRequester httpClient, String clubId, String memberId, Account account) {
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
     * Returns the parsed AvailabilityResponse, or null when execute gives back no body; in the
     * null case no reply token is saved. An IOException from the request or parsing reaches the
     * caller before any reply token is saved, though the pre-request header may already be
     * updated.
     */
    public AvailabilityResponse fetchAvailability(ServiceSearchInput query) throws IOException {
        String serviceType = "Core";
        String serviceName = "Service";
        String operation = "Availability";

        // The value from buildUrl, built from club, type, name, member and operation, is the first
        // argument to execute.
        String authorization = httpClient.buildUrl(clubId, serviceType, serviceName, memberId, operation);

        // Set token
        if(useLegacyAuth){
            query.setToken(AuthTokenStore.readAuthToken(this.context));
        }
        else {
            // A null token from the account is still set on the query, but the header is written
            // only for a non-null one. With no account and no tokenHolder, the query keeps
            // whatever token it already carried.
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

        // The query travels as JSON by POST, and the reply body is read from the token field of
        // execute's result.
        String resultJson = httpClient.execute(authorization, query.toJson(), Method.POST, path).token;

        // Stopping here skips parsing and token saving; callers must treat null as no response.
        if (resultJson == null) {
            return null;
        }

        AvailabilityResponse jsonParser = AvailabilityResponse.fromJson(resultJson, new DateDeserializer());

        // The token inside the parsed reply, which may be null, decides which store gets updated
        // next.
        String responseToken = jsonParser.getToken();

        // Legacy and account stores only take a non-null reply token. Trace: legacy off, account
        // set, reply token null; the first test fails, the account test fails, and control reaches
        // tokenHolder, which is given null if a holder exists.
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

    /**
     * Same sequence as fetchAvailability with the Book operation, a ServiceBookingInput body and a
     * BookResponse result; null when no body comes back.
     */
    public BookResponse book(ServiceBookingInput query) throws IOException {
        String serviceType = "Core";
        String serviceName = "Service";
        String operation = "Book";

        String authorization = httpClient.buildUrl(clubId, serviceType, serviceName, memberId, operation);

        // Set token
        if(useLegacyAuth){
            query.setToken(AuthTokenStore.readAuthToken(this.context));
        }
        else {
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

        String resultJson = httpClient.execute(authorization, query.toJson(), Method.POST, path).token;

        if (resultJson == null) {
            return null;
        }

        BookResponse jsonParser = BookResponse.fromJson(resultJson, new DateDeserializer());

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

    /**
     * Same sequence with the Details operation, taking a ServiceFacilityInput and returning a
     * DetailsResponse, or null without a body.
     */
    public DetailsResponse fetchDetails(ServiceFacilityInput query) throws IOException {
        String serviceType = "Core";
        String serviceName = "Service";
        String operation = "Details";

        String authorization = httpClient.buildUrl(clubId, serviceType, serviceName, memberId, operation);

        // Set token
        if(useLegacyAuth){
            query.setToken(AuthTokenStore.readAuthToken(this.context));
        }
        else {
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

        String resultJson = httpClient.execute(authorization, query.toJson(), Method.POST, path).token;

        if (resultJson == null) {
            return null;
        }

        DetailsResponse jsonParser = DetailsResponse.fromJson(resultJson, new DateDeserializer());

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

    /**
     * Same sequence with the Staffs operation, taking a ServiceFacilityRequest and returning a
     * StaffsResponse, or null without a body.
     */
    public StaffsResponse fetchStaffs(ServiceFacilityRequest query) throws IOException {
        String serviceType = "Core";
        String serviceName = "Service";
        String operation = "Staffs";

        String authorization = httpClient.buildUrl(clubId, serviceType, serviceName, memberId, operation);

        // Set token
        if(useLegacyAuth){
            query.setToken(AuthTokenStore.readAuthToken(this.context));
        }
        else {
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

        String resultJson = httpClient.execute(authorization, query.toJson(), Method.POST, path).token;

        if (resultJson == null) {
            return null;
        }

        StaffsResponse jsonParser = StaffsResponse.fromJson(resultJson, new DateDeserializer());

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

    /**
     * Same sequence with the UnBook operation, taking a ServiceStaffBookingInput and returning an
     * UnBookResponse, or null without a body.
     */
    public UnBookResponse unBook(ServiceStaffBookingInput query) throws IOException {
        String serviceType = "Core";
        String serviceName = "Service";
        String operation = "UnBook";

        String authorization = httpClient.buildUrl(clubId, serviceType, serviceName, memberId, operation);

        // Set token
        if(useLegacyAuth){
            query.setToken(AuthTokenStore.readAuthToken(this.context));
        }
        else {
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

        String resultJson = httpClient.execute(authorization, query.toJson(), Method.POST, path).token;

        if (resultJson == null) {
            return null;
        }

        UnBookResponse jsonParser = UnBookResponse.fromJson(resultJson, new DateDeserializer());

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
