/*
 * Wraps two training application calls that post a request body and parse the reply.
 * fetchEquipmentTags first sets the body's token from the device store, the account or a token
 * holder, checked in that order. fetchEquipmentLastUpdate sends its body as given. Both then write
 * the token found in the parsed reply back to the matching source, and on the account path they
 * also put a bearer Authorization entry into the shared headers map, so a later call sees the
 * newest token.
 */
package app.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import app.json.training.TrainingPlanParser;
import app.json.training.TrainingSessionParser;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.training.service.application.input.ApplicationRequestBody;
import com.solnotor.lorlalia.sdk.android.training.service.application.input.ApplicationTokenInput;

import java.io.IOException;
import java.util.HashMap;

public class TrainingApplicationService
{
	protected HashMap<String, String> headers = new HashMap<>();
	public ApiRequester client;
	private Context context;
	private boolean useDeviceToken;
	private String locale;
	private Account account;
	private TokenHolder tokenStore;

	public TrainingApplicationService(Context context, ApiRequester client, String url, String locale, Account account)
	{
		this.client = client;
		this.context = context;
		this.locale = locale;

		useDeviceToken = false;
		this.account = account;
	}

	public TrainingSessionParser fetchEquipmentTags(ApplicationTokenInput body) throws IOException
	{
		// The client builds execute's first argument from the module, service, locale and the
		// EquipmentTags action.
		String agent = client.buildUrl(null, "Training", "Application", locale, "EquipmentTags");

		// set token from the device store, the account or the token holder
		if (useDeviceToken)
		{
			body.setToken(AuthTokenStore.readAuthToken(context));
		} else if (account != null)
		{
			// The token is copied into the body even when it is null; the header is added only for
			// a non-null one.
			String token = AccountHelper.getAuthToken(context, account);
			body.setToken(token);
			if (token != null)
			{
				headers.put("Authorization", "Bearer " + token);
			}
		} else if (tokenStore != null)
		{
			body.setToken(tokenStore.getToken());
		}

		// request URL
		String url = buildUrl(body, "Training", "Application", "EquipmentTags", locale);
		// The reply text comes from the token field of execute's result, and a null value returns
		// null without parsing.
		String responseBody = client.execute(agent, body.toJson(), Method.POST, url).token;

		if (responseBody == null)
		{
			return null;
		}

		TrainingSessionParser parsingResponse = TrainingSessionParser.parse(responseBody, new DateDeserializer());

		String token = parsingResponse.getToken();

		// The device store and the account receive only non-null tokens; the holder receives
		// whatever the reply contains.
		if (useDeviceToken && token != null)
		{
			AuthTokenStore.writeAuthToken(context, token);
		} else if (account != null && token != null)
		{
			AccountHelper.setAuthToken2(context, account, token);
			headers.put("Authorization", "Bearer " + token);
		} else if (tokenStore != null)
		{
			tokenStore.setToken(token);
		}

		return parsingResponse;
	}

	/**
	 * No token is placed in the body before this call, yet a token in the reply is still stored
	 * just as in fetchEquipmentTags, so a refreshed token is kept for the next request.
	 */
	public TrainingPlanParser fetchEquipmentLastUpdate(ApplicationRequestBody body) throws IOException
	{
		String agent = client.buildUrl(null, "Training", "Application", locale,
				"GetEquipmentLastUpdate");
		// request URL
		String url = buildUrl(body, "Training", "Application", "GetEquipmentLastUpdate", locale);
		// A null reply string returns null before any token is written.
		String responseBody = client.execute(agent, body.toJson(), Method.POST, url).token;

		if (responseBody == null)
		{
			return null;
		}

		TrainingPlanParser parsingResponse = TrainingPlanParser.parse(responseBody, new DateDeserializer());

		String token = parsingResponse.getToken();

		if (useDeviceToken && token != null)
		{
			AuthTokenStore.writeAuthToken(context, token);
		} else if (account != null && token != null)
		{
			AccountHelper.setAuthToken2(context, account, token);
			headers.put("Authorization", "Bearer " + token);
		} else if (tokenStore != null)
		{
			tokenStore.setToken(token);
		}

		return parsingResponse;
	}

	/**
	 * Returns an empty string for every input, so both calls pass an empty url argument to
	 * execute.
	 */
	private String buildUrl(Object input, String module, String service, String method, String parameter)
	{
		return "";
	}
}
