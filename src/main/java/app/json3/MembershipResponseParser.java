/*
 * Builds a Gson that uses the supplied deserializer for every Date, then reads the JSON into this
 * subclass whose MembershipResponse type argument Gson resolves from the generic superclass.
 */
package app.json3;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.MembershipResponse;

import java.util.Date;

public class MembershipResponseParser extends ApiResponse<MembershipResponse> {
	public static MembershipResponseParser parse(String json, JsonDeserializer<Date> myTypeAdapter) {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, myTypeAdapter)
				.create()
				.fromJson(json, MembershipResponseParser.class);
	}
}
