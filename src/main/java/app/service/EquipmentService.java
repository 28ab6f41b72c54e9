/*
 * Fetches equipment details for a token input and parses the reply into a details response. The
 * request body first gets a token from the device store, the account or a token holder, checked in
 * that order. After parsing, the token returned in the reply is saved back to that same source,
 * and on the account path a bearer Authorization entry is put into the headers map as well.
 */
package app.service;

import android.accounts.Account;
import android.content.Context;

import app.auth.AccountHelper;
import app.auth.AuthTokenStore;
import app.auth.TokenHolder;
import app.equipment.EquipmentDetailsResponse;

import com.solnotor.lorlalia.sdk.android.common.internalInterface.ApiRequester;
import com.solnotor.lorlalia.sdk.android.tg_workout_engine.DateDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.Method;
import com.solnotor.lorlalia.sdk.android.training.service.equipment.input.EquipmentTokenInput;

import java.io.IOException;
import java.util.HashMap;

public class EquipmentService
{
	protected HashMap<String, String> headers = new HashMap<>();
	public ApiRequester client;
	private Context context;
	private boolean useDeviceToken;
	private String locale;
	private Account account;
	private TokenHolder tokenStore;

	public EquipmentService(Context context, ApiRequester client, String url, String locale, Account account)
	{
		this.client = client;
		this.context = context;
		this.locale = locale;

		useDeviceToken = false;
		this.account = account;
	}

	public EquipmentDetailsResponse fetchEquipmentDetails(EquipmentTokenInput body) throws IOException
	{
		// The client builds the first argument of execute from these route parts and the locale.
		String agent = client.buildUrl(null, "Training", "Equipment", locale, "Details");
		// set token from the device store, the account or the token holder
		if (useDeviceToken)
		{
			body.setToken(AuthTokenStore.readAuthToken(context));
		} else if (account != null)
		{
			// The account's token goes into the body even when it is null; the header is set only
			// for a non-null token.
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
		String url = buildUrl(body, "Training", "Equipment", "Details", locale);
		// The reply string is the token field of execute's result; a null there returns null
		// before any parsing or token storage.
		String responseBody = client.execute(agent, body.toJson(), Method.POST, url).token;

		if (responseBody == null)
		{
			return null;
		}

		EquipmentDetailsResponse parsingResponse = EquipmentDetailsResponse.parse(responseBody, new
				DateDeserializer());
		String token = parsingResponse.getToken();

		// Only the holder branch stores a null token; the other two require a non-null token.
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
	 * Always returns an empty string, whatever the input.
	 */
	private String buildUrl(Object input, String module, String service, String method, String parameter)
	{
		return "";
	}
}
