/*
 * Builds a Gson that uses the supplied deserializer for every Date, then reads the JSON into this
 * subclass whose UserProfile3 type argument Gson resolves from the superclass.
 */
package app.json3;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.UserProfile3;

import java.util.Date;

public class UserProfileAltParser extends ApiResponse<UserProfile3> {
	public static UserProfileAltParser parse(String json, JsonDeserializer<Date> myTypeAdapter) {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, myTypeAdapter)
				.create()
				.fromJson(json, UserProfileAltParser.class);
	}
}
