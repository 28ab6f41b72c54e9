/*
 * Sends facility requests to the Core controller's Facility endpoints: privacy policy, app
 * customization, public profile, calendar-event search and services. Each reply is parsed with its
 * own parser. Each method builds a URL with the ApiRequester and POSTs the input's JSON. It parses
 * the returned string and stores any token the reply carries, choosing preference store, then
 * account, then token holder. All but getPublicProfile also attach a token to the input before
 * sending. Of the instance fields, only the headers map changes between calls.
 */
package app.lorlalia.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import parsers.PrivacyPolicyParser;
import parsers.CustomizationParser;
import parsers.PublicProfileParser;
import parsers.CalendarEventsParser;
import parsers.ServicesParser;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityAvailabilityInput;
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityCalendarInput;
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityPublicPageInput;
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityTokenInput;
import com.solnotor.lorlalia.sdk.android.core.service.facility.input.FacilityTokenRequest;

import java.io.IOException;
import java.util.HashMap;

public class FacilityService {

    /**
     * Consulted only when preferences are off and no account is set: getToken before a call,
     * setToken with the reply's token afterwards.
     */
    private TokenHolder tokenCallback;
    /**
     * Single Authorization entry "Bearer " + token, updated only on the account path, before the
     * call and after a successful reply.
     */
    protected HashMap<String, String> headers = new HashMap<String, String>();
    public ApiRequester apiClient;
    private Context context;
    /**
     * The constructor sets this to false. When true, AuthTokenStore is the only token source and
     * sink.
     */
    private boolean usePreferences;
    /**
     * Used in the URLs of getPrivacyPolicy, searchCalendarEvents and getServices; getCustomization
     * and getPublicProfile pass null instead.
     */
    private String clientId;
    private String userId;
    /**
     * When non-null, and preferences are off, AccountHelper supplies and stores tokens.
     */
    private Account account;

    public FacilityService(Context context, ApiRequester client, String clientId, String userId, Account account) {
        this.apiClient = client;
        this.context = context;
        this.clientId = clientId;
        this.userId = userId;
        this.usePreferences = false;
        this.account = account;
    }

    /**
     * Fetches the privacy policy via Core/Facility/GetPrivacyPolicy and returns a
     * PrivacyPolicyParser, or null if the requester yields no response string. IOExceptions from
     * the token lookup or the request propagate.
     */
    public PrivacyPolicyParser getPrivacyPolicy(FacilityTokenInput requestObject) throws IOException {
        String controllerName = "Core";
        String appName = "Facility";
        String methodName = "GetPrivacyPolicy";
        PrivacyPolicyParser result = null;

        String serviceUrl = this.apiClient.buildUrl(this.clientId, controllerName, appName, this.userId, methodName);
        // One source is chosen in a fixed order: preferences, then account, then token holder. If
        // none applies, the input's token is left as the caller set it.
        if (usePreferences) {
            requestObject.setToken(AuthTokenStore.readAuthToken(this.context));
        } else if (account != null){
            String token = AccountHelper.getAuthToken(context, account);
            requestObject.setToken(token);
            // A null account token still overwrites the input's token, but the previous header is
            // kept.
            if(token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if(this.tokenCallback != null) {
            requestObject.setToken(tokenCallback.getToken());
        }

        String bodyAsString = "";
        bodyAsString = this.buildRequestBody(requestObject, controllerName, appName, methodName, this.userId);

        // The response string is read from the token field of the execute result; the empty body
        // string is passed alongside the input's JSON.
        String strResult = apiClient.execute(serviceUrl, requestObject.toJson(), Method.POST, bodyAsString).token;
        if (strResult == null) return null;
        result = PrivacyPolicyParser.parseJson(strResult, new DateDeserializer());
        // For example, on the account path a reply token "xyz" is saved through setAuthToken2 and
        // the header becomes "Bearer xyz". A null reply token skips both and goes to the token
        // holder branch instead.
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

    /**
     * Fetches app customization via Core/Facility/LorlaLiaAppCustomization and returns a
     * CustomizationParser, or null when nothing comes back.
     */
    public CustomizationParser getCustomization(FacilityTokenRequest requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "Facility";
		String methodName = "LorlaLiaAppCustomization";
		CustomizationParser result = null;

		// Built with a null client id, so this service's client id is left out of the URL.
		String serviceUrl = this.apiClient.buildUrl(null, controllerName, appName, this.userId, methodName);
		if (usePreferences) {
			requestObject.setToken(AuthTokenStore.readAuthToken(this.context));
		} else if (account != null){
            String token = AccountHelper.getAuthToken(context, account);
            requestObject.setToken(token);
            if(token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if(this.tokenCallback != null) {
            requestObject.setToken(tokenCallback.getToken());
        }

		String bodyAsString = "";
		bodyAsString = this.buildRequestBody(requestObject, controllerName, appName, methodName, this.userId);
		
		String strResult = apiClient.execute(serviceUrl, requestObject.toJson(), Method.POST, bodyAsString).token;
		if (strResult == null) return null;
		result = CustomizationParser.parseJson(strResult, new DateDeserializer());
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

    /**
     * Fetches a facility's public profile via Core/Facility/PublicProfile. It returns a
     * PublicProfileParser, or null on a null response string.
     */
    public PublicProfileParser getPublicProfile(FacilityPublicPageInput requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "Facility";
		String methodName = "PublicProfile";
		PublicProfileParser result = null;

		// Uses a null client id, and no token is attached to the input before the call.
		String serviceUrl = this.apiClient.buildUrl(null, controllerName, appName, this.userId, methodName);
		
		String bodyAsString = "";
		bodyAsString = this.buildRequestBody(requestObject, controllerName, appName, methodName, this.userId);
		
		String strResult = apiClient.execute(serviceUrl, requestObject.toJson(), Method.POST, bodyAsString).token;
		if (strResult == null) return null;
		result = PublicProfileParser.parseJson(strResult, new DateDeserializer());
		// Even without an outgoing token, a token in the reply is still stored on the active path.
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

    /**
     * Searches a facility's calendar events via Core/Facility/SearchCalendarEvents and returns a
     * CalendarEventsParser, or null when nothing comes back.
     */
    public CalendarEventsParser searchCalendarEvents(FacilityCalendarInput requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "Facility";
		String methodName = "SearchCalendarEvents";
		CalendarEventsParser result = null;

		String serviceUrl = this.apiClient.buildUrl(this.clientId, controllerName, appName, this.userId, methodName);
		if (usePreferences) {
			requestObject.setToken(AuthTokenStore.readAuthToken(this.context));
		} else if (account != null){
            String token = AccountHelper.getAuthToken(context, account);
            requestObject.setToken(token);
            if(token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if(this.tokenCallback != null) {
            requestObject.setToken(tokenCallback.getToken());
        }

		String bodyAsString = "";
		bodyAsString = this.buildRequestBody(requestObject, controllerName, appName, methodName, this.userId);
		
		// The calendar input is sent as JSON; parsing uses a fresh DateDeserializer for each call.
		String strResult = apiClient.execute(serviceUrl, requestObject.toJson(), Method.POST, bodyAsString).token;
		if (strResult == null) return null;
		result = CalendarEventsParser.parseJson(strResult, new DateDeserializer());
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

    /**
     * Lists a facility's services via Core/Facility/Services. It takes a FacilityAvailabilityInput
     * and returns a ServicesParser, or null when no response string arrives.
     */
    public ServicesParser getServices(FacilityAvailabilityInput requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "Facility";
		String methodName = "Services";
		ServicesParser result = null;

		String serviceUrl = this.apiClient.buildUrl(this.clientId, controllerName, appName, this.userId, methodName);
		if (usePreferences) {
			requestObject.setToken(AuthTokenStore.readAuthToken(this.context));
		} else if (account != null){
            String token = AccountHelper.getAuthToken(context, account);
            requestObject.setToken(token);
            if(token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if(this.tokenCallback != null) {
            requestObject.setToken(tokenCallback.getToken());
        }

		String bodyAsString = "";
		bodyAsString = this.buildRequestBody(requestObject, controllerName, appName, methodName, this.userId);
		
		String strResult = apiClient.execute(serviceUrl, requestObject.toJson(), Method.POST, bodyAsString).token;
		if (strResult == null) return null;
		result = ServicesParser.parseJson(strResult, new DateDeserializer());
		// Saving the reply token here means the next call on this service, whatever its method,
		// sends the new token.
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
