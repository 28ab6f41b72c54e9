/*
 * Creates a fresh Gson per call with the supplied Date deserializer registered, then maps the JSON
 * onto this Boolean-typed ApiResponse subclass; null input returns null.
 */
package app.json3;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class BooleanFlagParser extends ApiResponse<Boolean> {
	public static BooleanFlagParser parse(String json, JsonDeserializer<Date> myTypeAdapter) {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, myTypeAdapter)
				.create()
				.fromJson(json, BooleanFlagParser.class);
	}
}
