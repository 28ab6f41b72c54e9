/*
 * Creates a new Gson per call with the given Date deserializer registered, then maps the JSON onto
 * this EventParticipation-typed ApiResponse subclass; a null string yields null rather than an
 * object.
 */
package app.json3;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.solnotor.lorlalia.sdk.android.common.internalInterface.common.ApiResponse;
import com.solnotor.lorlalia.sdk.android.core.model.EventParticipation;

import java.util.Date;

public class EventParticipationParser extends ApiResponse<EventParticipation> {
	public static EventParticipationParser parse(String json, JsonDeserializer<Date> myTypeAdapter) {
		return new GsonBuilder()
				.registerTypeAdapter(Date.class, myTypeAdapter)
				.create()
				.fromJson(json, EventParticipationParser.class);
	}
}
