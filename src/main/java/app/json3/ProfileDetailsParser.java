/*
 * Decodes the JSON into this ApiResponse subclass fixed to ProfileDetails, building a new Gson
 * each call with the caller's Date deserializer registered for all Date fields in the tree.
 */
package app.json3;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.ProfileDetails;

import java.util.Date;

public class ProfileDetailsParser extends ApiResponse<ProfileDetails> {
	public static ProfileDetailsParser parse(String json, JsonDeserializer<Date> myTypeAdapter) {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, myTypeAdapter)
				.create()
				.fromJson(json, ProfileDetailsParser.class);
	}
}
