/*
 * Reads the JSON into this ApiResponse subclass fixed to a List of StaffMember, letting Gson build
 * each element as StaffMember instead of a generic map; Date values use the given deserializer.
 */
package app.json3;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.StaffMember;

import java.util.Date;
import java.util.List;

public class StaffMemberListParser extends ApiResponse<List<StaffMember>> {
	public static StaffMemberListParser parse(String json, JsonDeserializer<Date> myTypeAdapter) {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, myTypeAdapter)
				.create()
				.fromJson(json, StaffMemberListParser.class);
	}
}
