/*
 * Posts a cardio log details request and parses the reply, keeping an auth token in step with the
 * server. Before the call it copies a token into the request body from the device store, the
 * account or a token holder, checked in that order. After parsing, it writes any token the reply
 * carries back to that same source, and on the account path it also records a bearer Authorization
 * entry in the headers map.
 */
package app.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import app.training.parse.TrainingModelResultReader;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.training.service.cardiolog.input.CardioLogInput;

import java.io.IOException;
import java.util.HashMap;

public class CardioLogService
{
	protected HashMap<String, String> headers = new HashMap<>();
	public ApiRequester client;
	private Context context;
	private boolean useDeviceToken;
	private String locale;
	private Account account;
	private TokenHolder tokenStore;

	public CardioLogService(Context context, ApiRequester client, String locale, Account account)
	{
		this.client = client;
		this.context = context;
		this.locale = locale;
		useDeviceToken = false;
		this.account = account;
	}

	public TrainingModelResultReader fetchCardioDetails(CardioLogInput body) throws IOException
	{
		// The client builds execute's first argument from the module, service, locale and action.
		String agent = client.buildUrl(null, "Training", "CardioLog", locale, "Details");
		// set token from the device store, the account or the token holder
		if (useDeviceToken)
		{
			body.setToken(AuthTokenStore.readAuthToken(context));
		} else if (account != null)
		{
			String token = AccountHelper.getAuthToken(context, account);
			body.setToken(token);
			if (token != null)
			{
				// The header is recorded only when the account yields a token, while the body gets
				// the token even when it is null.
				headers.put("Authorization", "Bearer " + token);
			}
		} else if (tokenStore != null)
		{
			body.setToken(tokenStore.getToken());
		}

		// request URL
		String url = buildUrl(body, "Training", "CardioLog", "Details", locale);
		// The reply text is taken from the token field of execute's result; when it is null the
		// method returns null and no stored token changes.
		String responseBody = client.execute(agent, body.toJson(), Method.POST, url).token;

		if (responseBody == null)
		{
			return null;
		}

		TrainingModelResultReader parsingResponse = TrainingModelResultReader.fromJson(responseBody, new
				DateDeserializer());
		String token = parsingResponse.getToken();

		// The device store and the account are updated only with a non-null token, but the holder
		// branch passes the token on even when it is null.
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
	 * Returns an empty string for any input, so execute always receives an empty url argument.
	 */
	private String buildUrl(Object input, String module, String service, String method, String parameter)
	{
		return "";
	}
}
