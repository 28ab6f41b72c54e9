/*
 * Registers the caller's Date deserializer on a fresh Gson and decodes the JSON as this subclass,
 * so inherited fields typed by the parameter resolve to FacilityUserActions; malformed JSON makes
 * Gson throw.
 */
package app.json3;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.FacilityUserActions;

import java.util.Date;

public class FacilityUserActionsParser extends ApiResponse<FacilityUserActions> {
	public static FacilityUserActionsParser parse(String json, JsonDeserializer<Date> myTypeAdapter) {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, myTypeAdapter)
				.create()
				.fromJson(json, FacilityUserActionsParser.class);
	}
}
