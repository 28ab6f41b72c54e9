/*
 * Reads a JSON string into this ApiResponse of FacilityList2, decoding every Date field, including
 * those nested in the payload, through the deserializer the caller passes.
 */
package app.json3;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.FacilityList2;

import java.util.Date;

public class FacilityListParser extends ApiResponse<FacilityList2> {
	public static FacilityListParser parse(String json, JsonDeserializer<Date> myTypeAdapter) {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, myTypeAdapter)
				.create()
				.fromJson(json, FacilityListParser.class);
	}
}
