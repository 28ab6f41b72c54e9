/*
 * Reads a JSON string into this ApiResponse of String, using a new Gson that decodes Date values
 * through the supplied deserializer.
 */
package app.json3;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;

import java.util.Date;

public class StringParser extends ApiResponse<String> {
	public static StringParser parse(String json, JsonDeserializer<Date> myTypeAdapter) {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, myTypeAdapter)
				.create()
				.fromJson(json, StringParser.class);
	}
}
