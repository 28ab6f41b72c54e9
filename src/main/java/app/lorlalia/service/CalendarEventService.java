/*
 * Sends calendar-event requests (booking, check-in, details, item details, participants, rating,
 * unbooking) to the Core controller's CalendarEvent endpoints and parses each reply into its own
 * reader type. Every public method runs the same sequence. It builds a URL with the ApiRequester,
 * attaches an auth token to the input object, and POSTs the input's JSON. It then parses the
 * returned string and stores any token the reply carries. Both the token source and the token sink
 * are picked in the same order: preference store, then Android account, then token holder. Of the
 * instance fields, only the headers map changes between calls.
 */
package app.lorlalia.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import app.bookings.parse.BookEventResultReader;
import app.bookings.parse.CheckInEventResultReader;
import app.bookings.parse.ItemDetailsResultReader;
import app.bookings.parse.EventDetailsResultReader;
import app.bookings.parse.BooleanResultReader;
import app.bookings.parse.CoreModelResultReader;
import app.bookings.parse.UnBookEventResultReader;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventEqTokenInput;
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventEqTokenRequest;
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventPaymentInput;
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventSyncSettingsInput;
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventThirdPartyInput;
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventTimeZoneInput;
import com.solnotor.lorlalia.sdk.android.core.service.calendarevent.input.EventVoteInput;

import java.io.IOException;
import java.util.HashMap;

public class CalendarEventService {

	/**
	 * Third token source, used only when preferences are off and no account is set: getToken
	 * supplies the outgoing token and setToken receives the reply's token.
	 */
	private TokenHolder tokenCallback;
	/**
	 * Holds a single Authorization entry of the form "Bearer " + token, written only on the
	 * account path. It is overwritten before the call and again after a successful reply, so the
	 * last token seen wins.
	 */
	protected HashMap<String, String> headers = new HashMap<String, String>();
	/**
	 * Builds every service URL and executes every request in this class.
	 */
	public ApiRequester apiClient;
	private Context context;
	/**
	 * Set to false by the constructor. When true, tokens are read from and written to
	 * AuthTokenStore, and the account and token holder are skipped.
	 */
	private boolean usePreferences;
	/**
	 * Passed as the first buildUrl argument by bookEvent, checkIn, getDetails, getParticipants and
	 * unBook; getItemDetails and saveRating pass null there instead.
	 */
	private String clientId;
	/**
	 * Used both in every service URL and as the userId argument of buildRequestBody.
	 */
	private String userId;
    /**
     * When non-null, and preferences are off, AccountHelper supplies the outgoing token and
     * AccountHelper.setAuthToken2 stores the refreshed one.
     */
    private Account account;

	/**
	 * Leaves tokenCallback unset and usePreferences false, so the account decides the token path
	 * whenever it is non-null.
	 */
	public CalendarEventService(Context context, ApiRequester client, String clientId, String userId, Account account) {
        this.apiClient = client;
		this.context = context;
		this.clientId = clientId;
		this.userId = userId;
		this.usePreferences = false;
		this.account = account;
	}

    /**
     * Books an event via Core/CalendarEvent/Book. The input carries the token; the reply is parsed
     * as a BookEventResultReader. Returns null when the requester yields no response string. Any
     * IOException from the token lookup or the request propagates to the caller.
     */
    public BookEventResultReader bookEvent(EventPaymentInput requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "CalendarEvent";
		String methodName = "Book";
		BookEventResultReader result = null;

		// URL parts are client id, controller, app, user id and method name, in that order; how
		// they are joined is decided by the ApiRequester.
		String serviceUrl = this.apiClient.buildUrl(this.clientId, controllerName, appName, this.userId, methodName);
		// Exactly one branch runs. With preferences off, a non-null account, and AccountHelper
		// returning "abc", the input token becomes "abc" and the header becomes "Bearer abc".
		if (usePreferences) {
			requestObject.setToken(AuthTokenStore.readAuthToken(this.context));
		} else if (account != null){
            String token = AccountHelper.getAuthToken(context, account);
            requestObject.setToken(token);
            // A null token from AccountHelper still clears the input's token but leaves any
            // earlier Authorization header in place.
            if(token != null) {
                headers.put("Authorization", "Bearer " + token);
            }
        } else if(this.tokenCallback != null) {
            requestObject.setToken(tokenCallback.getToken());
        }

		String bodyAsString = "";
		// Always yields an empty string, so the request content comes only from
		// requestObject.toJson().
		bodyAsString = this.buildRequestBody(requestObject, controllerName, appName, methodName, this.userId);
		
		// The response string is read from the token field of the execute result, not the result
		// itself.
		String strResult = apiClient.execute(serviceUrl, requestObject.toJson(), Method.POST, bodyAsString).token;
		// On a null response nothing is parsed and no token store is touched, so the previous
		// token stays in effect.
		if (strResult == null) return null;
		result = BookEventResultReader.fromJson(strResult, new DateDeserializer());
		// The reply may carry a replacement token. Continuing the earlier example, a reply token
		// "xyz" is saved through setAuthToken2 and the header becomes "Bearer xyz".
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
     * Checks in to an event via Core/CalendarEvent/CheckIn using the same token-in, token-out
     * sequence as bookEvent. The input is an EventSyncSettingsInput and the reply is parsed as a
     * CheckInEventResultReader; a null response string returns null.
     */
    public CheckInEventResultReader checkIn(EventSyncSettingsInput requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "CalendarEvent";
		String methodName = "CheckIn";
		CheckInEventResultReader result = null;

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
		
		// The POST carries the sync-settings input as JSON; the empty body string is passed
		// alongside.
		String strResult = apiClient.execute(serviceUrl, requestObject.toJson(), Method.POST, bodyAsString).token;
		if (strResult == null) return null;
		result = CheckInEventResultReader.fromJson(strResult, new DateDeserializer());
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
     * Fetches event details via Core/CalendarEvent/Details. It takes an EventEqTokenInput and
     * returns an EventDetailsResultReader, or null when no response string comes back.
     */
    public EventDetailsResultReader getDetails(EventEqTokenInput requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "CalendarEvent";
		String methodName = "Details";
		EventDetailsResultReader result = null;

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
		result = EventDetailsResultReader.fromJson(strResult, new DateDeserializer());
		// As in the other methods, a non-null reply token replaces the stored one on whichever
		// path is active.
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
     * Fetches item details via Core/CalendarEvent/ItemDetails, returning an
     * ItemDetailsResultReader or null. Token handling matches the other methods.
     */
    public ItemDetailsResultReader getItemDetails(EventTimeZoneInput requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "CalendarEvent";
		String methodName = "ItemDetails";
		ItemDetailsResultReader result = null;

		// Passes null instead of the client id, so the URL is built without this service's client
		// id; the user id is still included.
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
		result = ItemDetailsResultReader.fromJson(strResult, new DateDeserializer());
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
     * Lists event participants via Core/CalendarEvent/Participants. It takes an
     * EventEqTokenRequest and parses the reply into a CoreModelResultReader; a null response
     * string returns null.
     */
    public CoreModelResultReader getParticipants(EventEqTokenRequest requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "CalendarEvent";
		String methodName = "Participants";
		CoreModelResultReader result = null;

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
		result = CoreModelResultReader.fromJson(strResult, new DateDeserializer());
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
     * Saves a rating via Core/CalendarEvent/SaveRating and returns a BooleanResultReader, or null
     * when nothing comes back.
     */
    public BooleanResultReader saveRating(EventVoteInput requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "CalendarEvent";
		String methodName = "SaveRating";
		BooleanResultReader result = null;

		// Like getItemDetails, builds the URL with a null client id.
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
		result = BooleanResultReader.fromJson(strResult, new DateDeserializer());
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
     * Cancels a booking via Core/CalendarEvent/UnBook. It takes an EventThirdPartyInput and
     * returns an UnBookEventResultReader, or null on a null response string.
     */
    public UnBookEventResultReader unBook(EventThirdPartyInput requestObject) throws IOException
	{
		String controllerName = "Core";
		String appName = "CalendarEvent";
		String methodName = "UnBook";
		UnBookEventResultReader result = null;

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
		result = UnBookEventResultReader.fromJson(strResult, new DateDeserializer());
		String newAuthToken = result.getToken();
		// Storing the refreshed token here means the next call on this service, on any method,
		// reads the new token.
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
